/*
 * Holds one shared placeholder ChapterDocument built from a manifest whose metadata has the
 * identifier readium:dummy and a LocalizedString of an empty string, with empty lists and an empty
 * map for the other arguments.
 */
package navigator;

import app.manifest.ChapterDocument;
import app.manifest.LocalizedString;
import app.manifest.ManifestMetadata;
import app.manifest.WebpubManifest;

public abstract class DummyLocators {
    public static final ChapterDocument DUMMY_LOCATOR = new ChapterDocument(new WebpubManifest(new ManifestMetadata("readium:dummy", null, new LocalizedString("", null)),
            java.util.Collections.emptyList(), java.util.Collections.emptyList(), java.util.Collections.emptyList(), java.util.Collections.emptyMap()));
}
