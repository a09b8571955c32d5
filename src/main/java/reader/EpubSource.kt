package reader

import app.reader.OpenBookStateHolder
import org.readium.r2.shared.publication.Publication

/** An open EPUB: the reader shows it in an EpubReaderFragment. */
class EpubSource(publication: Publication) : OpenBookStateHolder(publication)
