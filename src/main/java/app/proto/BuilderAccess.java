package app.proto;

/**
 * Parameter type of the message builders' constructors. It carries nothing; callers pass null.
 */
final class BuilderAccess {
    private BuilderAccess() {
    }
}
