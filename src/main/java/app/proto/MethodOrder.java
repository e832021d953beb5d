/*
 * Turns a protobuf-lite MethodToInvoke into a small int from 0 to 7, so that callers can switch on
 * numbers. The cases below fix the mapping.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Numbers the message operations the way the messages' dynamicMethod switches list them.
 */
final class MethodOrder {
    private MethodOrder() {
    }

    /**
     * For example, NEW_BUILDER gives 5. Any constant outside the eight cases gives -1, so callers
     * must treat -1 as unknown.
     */
    static int ordinal(GeneratedMessageLite.MethodToInvoke method) {
        switch (method) {
            case GET_DEFAULT_INSTANCE:
                return 0;
            case VISIT:
                return 1;
            case MERGE_FROM_STREAM:
                return 2;
            case MAKE_IMMUTABLE:
                return 3;
            case NEW_MUTABLE_INSTANCE:
                return 4;
            case NEW_BUILDER:
                return 5;
            case IS_INITIALIZED:
                return 6;
            case GET_PARSER:
                return 7;
            default:
                return -1;
        }
    }
}
