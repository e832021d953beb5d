/*
 * Holds one string label as a lite protobuf message, stored as field 1 of the wire format. writeTo
 * and getSerializedSize must test the label the same way, because the cached size has to match the
 * bytes written. Merging, parsing, freezing and parser creation all go through the dynamicMethod
 * switch. A frozen shared default instance seeds both the builder and the lazily built parser.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Note extends GeneratedMessageLite<Note, Note.Builder> implements MessageLiteOrBuilder {
    public static final Note defaultInstance;
    /**
     * Created once in dynamicMethod under double-checked locking; volatile makes the finished
     * parser visible to other threads.
     */
    public static volatile Parser<Note> parser;
    /**
     * An empty label counts as unset: it is not written, so an empty label and an absent one read
     * back the same.
     */
    public String label_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<Note, Builder> implements MessageLiteOrBuilder {
        public Builder(BuilderAccess access) {
            super(Note.defaultInstance);
        }
    }

    static {
        Note note = new Note();
        defaultInstance = note;
        note.makeImmutable();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!label_.isEmpty()) {
            output.writeString(1, label_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size is not yet computed. After the first call the cached value is
        // returned, so it reflects the label as it was at that first call.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!label_.isEmpty()) {
            // A 3-character ASCII label costs 5 bytes: one tag byte, one length byte, then 3 data
            // bytes.
            size += CodedOutputStream.computeStringSize(1, label_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (MethodOrder.ordinal(method)) {
            case 0:
                return defaultInstance;
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Note other = (Note) arg1;
                // Each side counts as present only when non-empty; the visitor picks the result
                // from those flags and both values.
                this.label_ = visitor.visitString(!this.label_.isEmpty(), this.label_, !other.label_.isEmpty(), other.label_);
                return this;
            }
            case 2: {
                CodedInputStream mergeFromStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = mergeFromStream.readTag();
                        if (tag != 0) {
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), and tag 0 means end
                            // of input. A label that appears twice keeps the later value.
                            if (tag == 10) {
                                this.label_ = mergeFromStream.readStringRequireUtf8();
                                continue;
                            }
                            // Unknown fields are skipped. skipField returns false on an end-group
                            // tag, which ends the loop just as tag 0 does.
                            if (mergeFromStream.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()));
                    }
                }
                break;
            }
            case 3:
                return null;
            case 4:
                return new Note();
            case 5:
                return new Builder(null);
            case 6:
                break;
            case 7:
                if (parser == null) {
                    synchronized (Note.class) {
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }
}
