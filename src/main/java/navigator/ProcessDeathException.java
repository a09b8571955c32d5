/*
 * Checked exception that carries only a message. Its shared instance is created once, so its stack
 * trace points at class initialisation rather than at the throw site.
 */
package navigator;

public final class ProcessDeathException extends Exception {
    public static final ProcessDeathException RESTORE_NOT_SUPPORTED = new ProcessDeathException("Restoration of the navigator fragment after process death is not supported. You must pop it from the back stack or finish the host Activity before `onResume`.");
    
    public ProcessDeathException(String str) {
        super(str);
    }
}
