package app.util.lazy;

import kotlin.jvm.functions.Function0;

/**
 * Behaviour is fixed by kind at construction; only kind 0 reads the owner's input and calls
 * compute.
 */
public final class KindedProvider implements Function0
{
    public final int kind;
    public final ValueOwner owner;

    public KindedProvider(ValueOwner valueowner, int i)
    {
        super();
        kind = i;
        owner = valueowner;
    }

    // Kind 0 computes a value from the owner's input; any other kind hands back the owner itself.
    @Override
    public final Object invoke()
    {
        switch (kind)
        {
        default:
            return owner;

        case 0:
            return owner.compute(owner.input);
        }
    }
}
