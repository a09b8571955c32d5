package app.util.lazy;

import app.functions.ActionHandler;

/**
 * Behaviour is fixed by kind at construction; only kind 0 reads the owner's input and calls
 * compute.
 */
public final class KindedProvider implements ActionHandler
{
    public final int kind;
    public final ValueOwner owner;

    public KindedProvider(ValueOwner valueowner, int i)
    {
        kind = i;
        super();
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
