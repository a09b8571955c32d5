package platform

import e7.d0_2
import h8.o0
import h8.z
import k8.b_2
import k8.l0_2
import l9.e
import v9.h

class CloneFunctions(storageManager: ba.m, containingDeclaration: b_2) :
    h(storageManager, containingDeclaration) {

    /**
     * Yields a one-element list holding a function named clone with OPEN modality, so overrides
     * are allowed.
     */
    override fun h(): List<l0_2> {
        val function = l0_2.D0(b, CLONE_NAME, h8.c.DECLARATION, o0.e_2)
        b.k0().let {
            function.F0(
                null,
                it,
                d0_2.a,
                d0_2.a,
                d0_2.a,
                s9.e.e(b).e(),
                z.OPEN,
                h8.q.c
            )
        }
        return t7.a_2.D(function)
    }

    companion object {
        val CLONE_NAME: e = e.e("clone")
    }
}
