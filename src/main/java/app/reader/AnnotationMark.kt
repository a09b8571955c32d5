package app.reader

import kotlinx.parcelize.Parcelize
import org.readium.r2.navigator.Decoration

@Parcelize
data class AnnotationMark(val tint: Int) : Decoration.Style {

    override fun toString(): String =
        "DecorationStyleAnnotationMark(tint=$tint)"
}
