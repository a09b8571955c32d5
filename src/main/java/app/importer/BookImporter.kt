package app.importer

import android.view.View
import android.widget.LinearLayout
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.room.util.DBUtil
import androidx.viewbinding.ViewBinding
import app.AppContainer
import data.BookRepository
import java.io.File
import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Objects
import app.model.Book
import org.json.JSONException
import persistence.DaoCallable
import app.manifest.i0_2
import vc.d0_2

// The fields are shared by the view binding, the annotation argument visitor,
// the EPUB manifest link building and the book import.
class BookImporter : e9.n, ViewBinding {

    @JvmField
    var host: Any? = null

    @JvmField
    var store: Any? = null

    @JvmField
    var resolver: Any? = null

    @JvmField
    var provider: Any? = null

    @JvmField
    var lookup: Any? = null

    @JvmField
    var target: Any? = null

    @JvmField
    var source: Any? = null

    /**
     * Resolves the asset, opens it, stores the cover, inserts a Book row and makes it the current
     * book. The first failing step ends the import with an ImportFailure, and later steps do not
     * run.
     */
    @Throws(JSONException::class, d0_2::class)
    suspend fun importPublication(url: ae.a_2, mediaType: he.i?, coverUrl: ae.a_2?): ae.y<Unit, ImportError> {
        val retriever = provider as q3.e
        // With no media type the asset is resolved through q instead of p, so the caller does not
        // have to supply a format.
        val assetResult = if (mediaType == null) {
            retriever.q(url, he.j_2())
        } else {
            retriever.p(url, mediaType)
        }
        val asset = when (assetResult) {
            is ae.x -> assetResult.b as ce.a_2
            is ae.w -> {
                val error = assetResult.b as ce.h
                // The when has no else branch, so a new subtype of ce.h will not compile until it
                // is mapped here.
                val publicationError: PublicationError = when (error) {
                    is ce.f_2 -> PublicationReadError(error.c)
                    is ce.e -> UnsupportedPublicationError(error)
                    is ce.g_2 -> UnsupportedPublicationError(error.a, error.b)
                }
                return ae.w(ImportFailure(publicationError))
            }
        }

        val opener = resolver as ue.f_2
        val openResult = ue.f_2.b(opener, asset, false)
        if (openResult is ae.x) {
            val publication = openResult.b as i0_2
            val coverStorage = store as android.support.v4.media.g_2
            // The cover is stored before the insert. If storing it fails, nothing has been written
            // to the database.
            val coverFile = when (val coverResult = coverStorage.H(publication, coverUrl)) {
                is ae.x -> coverResult.b as File
                is ae.w -> return ae.w(ImportFailure(ge.h(coverResult.b as Exception)))
            }

            val repository = host as BookRepository
            val bookMediaType = asset.f().b
            val creation = Date(gc.a_2().a).time
            val manifest = publication.a
            // Missing metadata never blocks the import. The title falls back to url.a(), and the
            // author and identifier fall back to empty strings.
            val title = manifest.b.d?.b() ?: url.a()
            val author = (manifest.b.q.firstOrNull() as sd.m?)?.a?.b() ?: ""
            val href = url.toString()
            val identifier = manifest.b.a ?: ""
            // The id is null so the database assigns it. The literal "{}" is an empty JSON object.
            val book = Book(null, creation, href, title, author, identifier, "{}", bookMediaType.toString(), coverFile.path)
            val booksDao = repository.booksDao
            val id = (DBUtil.performSuspending(booksDao.database, false, true, DaoCallable(booksDao, book, 6)) as Number).toLong()
            // -1 means no row was written. The cover file is deleted so it does not outlive its
            // book.
            if (id == -1L) {
                coverFile.delete()
                return ae.w(ImportFailure(ae.c("Could not insert book into database.", null)))
            }

            // The preference holds an Int, so toInt() keeps only the low 32 bits of ids above
            // Int.MAX_VALUE.
            val preferences = AppContainer.preferences()
            val key = PreferencesKeys.intKey("currentBookId")
            preferences.dataStore.updateData { current ->
                current.toMutablePreferences().apply { this[key] = id.toInt() }
            }
        }
        if (openResult is ae.w) {
            val error = openResult.b as ue.d
            Objects.toString(error)
            z4.h.d(arrayOf<Any>())
            // Same mapping as for asset errors: read errors keep their cause and the rest become
            // unsupported.
            val publicationError: PublicationError = when (error) {
                is ue.c -> PublicationReadError(error.b)
                is ue.b_2 -> UnsupportedPublicationError(error)
            }
            return ae.w(ImportFailure(publicationError))
        }
        return ae.x(Unit)
    }

    // Collects the ids found along the fallback chain of the given manifest item.
    fun collectParentIds(id: String?): LinkedHashSet<String> {
        val parentIds = LinkedHashSet<String>()
        // An id that is null or has no entry gives an empty set.
        val entity = (target as LinkedHashMap<String?, ye.a0_2>)[id]

        val parentId = entity?.b
        if (parentId != null) {
            parentIds.add(parentId)
        }

        val childId = entity?.c
        if (childId != null) {
            // The set keeps insertion order, so ids nearer the starting item come first.
            parentIds.addAll(collectParentIds(childId))
        }

        return parentIds
    }

    /**
     * parentIds holds the items already on the current fallback chain and stops the recursion from
     * revisiting them.
     */
    @Throws(JSONException::class)
    fun buildPublication(entity: ye.a0_2, parentIds: Set<String>): sd.u {
        val spine = source as LinkedHashMap<String?, ye.b0_2>
        val entId = entity.b
        val href = entity.a
        val itemref = spine[entId]
        val metadata = LinkedHashMap<String, Any?>()

        val rels = LinkedHashSet<String>()
        val relValues = ArrayList<String>()
        val contains = ArrayList<String>()
        val others = ArrayList<String>()

        // Known EPUB item properties become "contains" values or rels. Any other property is
        // stored as its full URI mapped to true.
        for (prop in entity.f as ArrayList<String>) {
            when (prop) {
                "http://idpf.org/epub/vocab/package/item/#mathml" -> contains.add("mathml")
                "http://idpf.org/epub/vocab/package/item/#cover-image" -> relValues.add("cover")
                "http://idpf.org/epub/vocab/package/item/#scripted" -> contains.add("js")
                "http://idpf.org/epub/vocab/package/item/#nav" -> relValues.add("contents")
                "http://idpf.org/epub/vocab/package/item/#svg" -> contains.add("svg")
                "http://idpf.org/epub/vocab/package/item/#xmp-record" -> contains.add("xmp")
                "http://idpf.org/epub/vocab/package/item/#remote-resources" -> contains.add("remote-resources")
                else -> others.add(prop)
            }
        }

        // rels is a set, so "cover" added here and again below appears only once.
        rels.addAll(relValues)
        if (contains.isNotEmpty()) {
            metadata["contains"] = contains
        }
        others.forEach { otherProperty ->
            metadata[otherProperty] = true
        }

        if (itemref != null) {
            val renditionProperties = LinkedHashMap<String, Any?>()
            // Each property is checked against every key, and a later itemref property replaces an
            // earlier one for the same key. Both the package and rendition page-spread forms give
            // the same values.
            for (prop in itemref.c as ArrayList<String>) {
                val page = when (prop) {
                    "http://idpf.org/epub/vocab/package/itemref/#page-spread-right" -> "right"
                    "http://idpf.org/epub/vocab/package/itemref/#page-spread-left" -> "left"
                    "http://www.idpf.org/vocab/rendition/#page-spread-center" -> "center"
                    "http://www.idpf.org/vocab/rendition/#page-spread-left" -> "left"
                    "http://www.idpf.org/vocab/rendition/#page-spread-right" -> "right"
                    else -> null
                }
                if (page != null) {
                    renditionProperties["page"] = page
                }

                val spread = when (prop) {
                    "http://www.idpf.org/vocab/rendition/#spread-portrait" -> "both"
                    "http://www.idpf.org/vocab/rendition/#spread-auto" -> "auto"
                    "http://www.idpf.org/vocab/rendition/#spread-both" -> "both"
                    "http://www.idpf.org/vocab/rendition/#spread-none" -> "none"
                    "http://www.idpf.org/vocab/rendition/#spread-landscape" -> "landscape"
                    else -> null
                }
                if (spread != null) {
                    renditionProperties["spread"] = spread
                }

                val layout = when (prop) {
                    "http://www.idpf.org/vocab/rendition/#layout-reflowable" -> "reflowable"
                    "http://www.idpf.org/vocab/rendition/#layout-pre-paginated" -> "fixed"
                    else -> null
                }
                if (layout != null) {
                    renditionProperties["layout"] = layout
                }

                val orientation = when (prop) {
                    "http://www.idpf.org/vocab/rendition/#orientation-portrait" -> "portrait"
                    "http://www.idpf.org/vocab/rendition/#orientation-auto" -> "auto"
                    "http://www.idpf.org/vocab/rendition/#orientation-landscape" -> "landscape"
                    else -> null
                }
                if (orientation != null) {
                    renditionProperties["orientation"] = orientation
                }

                val overflow = when (prop) {
                    "http://www.idpf.org/vocab/rendition/#flow-paginated" -> "paginated"
                    "http://www.idpf.org/vocab/rendition/#flow-scrolled-continuous" -> "scrolled"
                    "http://www.idpf.org/vocab/rendition/#flow-scrolled-doc" -> "scrolled"
                    "http://www.idpf.org/vocab/rendition/#flow-auto" -> "auto"
                    else -> null
                }
                if (overflow != null) {
                    renditionProperties["overflow"] = overflow
                }
            }
            // Added after the item properties, so rendition keys win over same-named item entries.
            metadata.putAll(renditionProperties)
        }

        // In this role provider holds the cover item id and resolver maps hrefs to encryption
        // data.
        val coverId = provider as String?
        if (coverId != null && entId == coverId) {
            rels.add("cover")
        }

        val encryption = (resolver as Map<*, *>)[href] as td.a_2?
        if (encryption != null) {
            metadata["encrypted"] = oc.g_2.R0(encryption.a())
        }
        val properties = sd.c0_2(metadata)

        val link = sd.q(href)
        val mediaType = entity.e?.let { t7.a_2.B(it) }
        val duration = (lookup as LinkedHashMap<String?, Double>)[entId]
        val childEntities = target as LinkedHashMap<String, ye.a0_2>
        val childEntityId = entity.c
        // Example: when A falls back to B and B back to A, building A with {} builds B with {A},
        // and B's fallback A is then skipped.
        val childPublication = if (childEntityId != null && !parentIds.contains(childEntityId)) {
            val childEntity = childEntities[childEntityId]
            if (childEntity != null) {
                val allowedParentIds = if (entId != null) parentIds + entId else parentIds
                buildPublication(childEntity, allowedParentIds)
            } else null
        } else null

        val parentEntityId = entity.d
        val parentEntity = parentEntityId?.let { childEntities[it] }
        // The d entry is built with an empty set, so its chain is checked on its own.
        val parentPublication = parentEntity?.let { buildPublication(it, emptySet()) }
        // The fallback comes before the d entry, and entries that were not built are dropped.
        val children = listOfNotNull(childPublication, parentPublication)
        return sd.u(link, mediaType, null, rels, properties, duration, children, null)
    }

    /**
     * A repeated name replaces the earlier value.
     */
    fun setArgument(name: l9.e?, value: q9.g_2) {
        (store as HashMap<l9.e?, q9.g_2>)[name] = value
    }

    override fun getRoot(): View = host as LinearLayout

    /**
     * The annotation is dropped when loader.m returns true for its class, or for the class literal
     * in the "value" argument of d8.b_2.b. Otherwise it is added to target with the collected
     * arguments.
     */
    override fun k() {
        val loader = resolver as e9.e
        val annotationClassId = lookup as l9.b_2
        val arguments = store as HashMap<l9.e?, q9.g_2>
        var skip = false
        if (annotationClassId == d8.b_2.b) {
            val value = arguments[l9.e.e("value")] as? q9.t
            if (value != null) {
                val classLiteral = value.a as? q9.r
                if (classLiteral != null) {
                    skip = loader.m(classLiteral.a.a)
                }
            }
        }
        if (skip || loader.m(annotationClassId)) {
            return
        }
        (target as MutableList<i8.c>).add(i8.c((provider as h8.f_2).h(), arguments, source as h8.o0))
    }

    override fun l(name: l9.e?, value: Any?) {
        setArgument(name, e9.e.a(host as e9.e, name, value))
    }

    override fun m(name: l9.e?, enumClassId: l9.b_2, enumEntryName: l9.e) {
        setArgument(name, q9.i(enumClassId, enumEntryName))
    }

    override fun w(name: l9.e?, value: q9.f_2) {
        setArgument(name, q9.t(value))
    }

    override fun y(classId: l9.b_2, name: l9.e?): e9.n {
        val arguments = ArrayList<i8.c>()
        val loader = host as e9.e
        // Throws if loader.r returns null.
        val visitor: BookImporter = loader.r(classId, h8.o0.e_2, arguments)!!
        return b5.d(visitor, this, name, arguments)
    }

    override fun z(name: l9.e?): e9.o = aa.m(host as e9.e, name, this)

    companion object {
        // Imports the requested publication and reports the outcome on the event channel.
        @JvmStatic
        @Throws(JSONException::class, d0_2::class)
        suspend fun handleImportRequest(importer: BookImporter, request: ae.y<*, *>) {
            // A failed request is passed on without importing. Either way exactly one event is
            // sent.
            val channel = importer.target as wa.j_2
            val result: ae.y<*, *> = when (request) {
                is ae.x -> {
                    val importRequest = request.b as ImportRequest
                    importer.importPublication(
                        com.bumptech.glide.d.L(importRequest.url),
                        importRequest.mediaType,
                        importRequest.coverUrl
                    )
                }
                is ae.w -> ae.w(request.b)
            }
            if (result is ae.x) {
                channel.send(ImportEvents.succeeded)
            }
            if (result is ae.w) {
                channel.send(ImportFailedEvent())
            }
        }
    }
}
