package unnamed;

/**
 * Handed to a rationale: execute() goes on and asks for the permissions, cancel() gives up.
 */
public interface PermissionCallback2 {

    void execute();

    /**
     * Both implementations check the current state again and answer granted or denied; neither
     * simply drops the request.
     */
    void cancel();
}
