/*
 * Holds a document record as a lite protobuf message: eight strings, three 64-bit numbers, a
 * 32-bit count and a repeated list of Note items, on field numbers 1 to 13. writeTo and
 * getSerializedSize walk the same fields under the same emptiness tests, so the cached size
 * matches the bytes written. parseFrom(byte[]) parses a whole array starting from the shared
 * default instance. Merging, parsing, freezing and parser creation share one dynamicMethod switch.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Snapshot extends GeneratedMessageLite<Snapshot, Snapshot.Builder> implements MessageLiteOrBuilder {
    public static final Snapshot defaultInstance;
    public static volatile Parser<Snapshot> parser;
    /**
     * Changed only by OR-ing in the other message's bits under the merge-from visitor; writing,
     * sizing and the parse loop do not touch it.
     */
    public int bitField0_;
    public String author_ = "";
    public String category_ = "";
    public String content_ = "";
    public int count_;
    public long created_;
    public long expires_;
    /**
     * Starts as the shared empty list, which cannot be modified. The parse loop swaps in a mutable
     * copy before the first add, and case 3 freezes the list again.
     */
    public Internal.ProtobufList<Note> items_ = emptyProtobufList();
    public String language_ = "";
    public long modified_;
    public String source_ = "";
    public String summary_ = "";
    public String tags_ = "";
    public String title_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<Snapshot, Builder> implements MessageLiteOrBuilder {
        public Builder(BuilderAccess access) {
            super(Snapshot.defaultInstance);
        }
    }

    static {
        Snapshot snapshot = new Snapshot();
        defaultInstance = snapshot;
        snapshot.makeImmutable();
    }

    /**
     * Parses the entire array as one Snapshot. Any failure, including checked parse exceptions, is
     * passed on unchanged and undeclared through rethrow.
     */
    public static Snapshot parseFrom(byte[] data) {
        try {
            Snapshot snapshot = defaultInstance;
            ExtensionRegistryLite extensionRegistry = ExtensionRegistryLite.getEmptyRegistry();
            int length = data.length;
            CodedInputStream input = CodedInputStream.newInstance(data, 0, length);
            try {
                // Limits reading to the whole array; a failure here is reported as
                // IllegalArgumentException.
                input.pushLimit(length);
            } catch (InvalidProtocolBufferException e) {
                throw new IllegalArgumentException(e);
            }
            Snapshot result = parseFrom(snapshot, input, extensionRegistry);
            // Rejects input whose last tag read was not 0, the end-of-input marker, such as
            // parsing that stopped at an end-group tag.
            input.checkLastTagWas(0);
            Snapshot snapshot2 = (Snapshot) result;
            return snapshot2;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes the fields in field-number order. Unset values (empty strings, zero numbers) are
     * skipped, as the merge step treats them.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!title_.isEmpty()) output.writeString(1, title_);
        if (!summary_.isEmpty()) output.writeString(2, summary_);
        if (created_ != 0L) output.writeInt64(3, created_);
        if (!content_.isEmpty()) output.writeString(4, content_);
        if (modified_ != 0L) output.writeInt64(5, modified_);
        if (expires_ != 0L) output.writeInt64(6, expires_);
        if (!author_.isEmpty()) output.writeString(7, author_);
        if (!source_.isEmpty()) output.writeString(8, source_);
        if (!language_.isEmpty()) output.writeString(9, language_);
        if (!category_.isEmpty()) output.writeString(10, category_);
        if (!tags_.isEmpty()) output.writeString(11, tags_);
        if (count_ != 0) output.writeInt32(12, count_);
        // Each item becomes its own field-13 record, so the items keep their order on the wire.
        for (int i = 0; i < items_.size(); i++) {
            output.writeMessage(13, items_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size is not yet computed. The first result is stored in
        // memoizedSerializedSize and returned as is afterwards.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Each condition mirrors the matching line in writeTo; if the two differ, the size no
        // longer matches the bytes written. Example: title "abc" adds 1 tag byte, 1 length byte
        // and 3 data bytes, 5 in all.
        if (!title_.isEmpty()) size += CodedOutputStream.computeStringSize(1, title_);
        if (!summary_.isEmpty()) size += CodedOutputStream.computeStringSize(2, summary_);
        // created_ = 1000 costs 3 bytes: tag 24 plus a two-byte varint. A negative value is
        // written as a 10-byte varint.
        if (created_ != 0L) size += CodedOutputStream.computeInt64Size(3, created_);
        if (!content_.isEmpty()) size += CodedOutputStream.computeStringSize(4, content_);
        if (modified_ != 0L) size += CodedOutputStream.computeInt64Size(5, modified_);
        if (expires_ != 0L) size += CodedOutputStream.computeInt64Size(6, expires_);
        if (!author_.isEmpty()) size += CodedOutputStream.computeStringSize(7, author_);
        if (!source_.isEmpty()) size += CodedOutputStream.computeStringSize(8, source_);
        if (!language_.isEmpty()) size += CodedOutputStream.computeStringSize(9, language_);
        if (!category_.isEmpty()) size += CodedOutputStream.computeStringSize(10, category_);
        if (!tags_.isEmpty()) size += CodedOutputStream.computeStringSize(11, tags_);
        // count_ = 300 costs 3 bytes: tag 96 plus two varint bytes. A negative count is
        // sign-extended to 10 bytes.
        if (count_ != 0) size += CodedOutputStream.computeInt32Size(12, count_);
        for (int i = 0; i < items_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(13, items_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        CodedInputStream input;
        ExtensionRegistryLite registry;
        switch (MethodOrder.ordinal(method)) {
            case 0:
                return defaultInstance;
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Snapshot other = (Snapshot) arg1;
                // A field counts as set only when it is non-empty or non-zero, the same test used
                // when writing. The visitor chooses the result from these flags and both values.
                this.title_ = visitor.visitString(!this.title_.isEmpty(), this.title_, !other.title_.isEmpty(), other.title_);
                this.summary_ = visitor.visitString(!this.summary_.isEmpty(), this.summary_, !other.summary_.isEmpty(), other.summary_);
                this.created_ = visitor.visitLong(this.created_ != 0L, this.created_, other.created_ != 0L, other.created_);
                this.content_ = visitor.visitString(!this.content_.isEmpty(), this.content_, !other.content_.isEmpty(), other.content_);
                this.modified_ = visitor.visitLong(this.modified_ != 0L, this.modified_, other.modified_ != 0L, other.modified_);
                this.expires_ = visitor.visitLong(this.expires_ != 0L, this.expires_, other.expires_ != 0L, other.expires_);
                this.author_ = visitor.visitString(!this.author_.isEmpty(), this.author_, !other.author_.isEmpty(), other.author_);
                this.source_ = visitor.visitString(!this.source_.isEmpty(), this.source_, !other.source_.isEmpty(), other.source_);
                this.language_ = visitor.visitString(!this.language_.isEmpty(), this.language_, !other.language_.isEmpty(), other.language_);
                this.category_ = visitor.visitString(!this.category_.isEmpty(), this.category_, !other.category_.isEmpty(), other.category_);
                this.tags_ = visitor.visitString(!this.tags_.isEmpty(), this.tags_, !other.tags_.isEmpty(), other.tags_);
                this.count_ = visitor.visitInt(this.count_ != 0, this.count_, other.count_ != 0, other.count_);
                this.items_ = visitor.visitList(this.items_, other.items_);
                // bitField0_ is combined only for the merge-from visitor; any other visitor leaves
                // it as it was.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ = this.bitField0_ | other.bitField0_;
                }
                return this;
            }
            case 2: {
                input = (CodedInputStream) arg0;
                registry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag is the field number shifted left three bits, ORed with the wire
                        // type. For example, 18 is field 2 length-delimited (2 << 3 | 2), 24 is
                        // field 3 varint, and 106 is field 13 length-delimited. A scalar that
                        // appears twice keeps its last value.
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 marks the end of input. Breaking out of the switch falls
                            // through to done = true.
                            case 0:
                                break;
                            case 10:
                                this.title_ = input.readStringRequireUtf8();
                                continue;
                            case 18:
                                this.summary_ = input.readStringRequireUtf8();
                                continue;
                            case 24:
                                this.created_ = input.readInt64();
                                continue;
                            case 34:
                                this.content_ = input.readStringRequireUtf8();
                                continue;
                            case 40:
                                this.modified_ = input.readInt64();
                                continue;
                            case 48:
                                this.expires_ = input.readInt64();
                                continue;
                            case 58:
                                this.author_ = input.readStringRequireUtf8();
                                continue;
                            case 66:
                                this.source_ = input.readStringRequireUtf8();
                                continue;
                            case 74:
                                this.language_ = input.readStringRequireUtf8();
                                continue;
                            case 82:
                                this.category_ = input.readStringRequireUtf8();
                                continue;
                            case 90:
                                this.tags_ = input.readStringRequireUtf8();
                                continue;
                            case 96:
                                this.count_ = input.readInt32();
                                continue;
                            // Field 13 repeats: every occurrence appends one Note, in input order.
                            case 106: {
                                // The list may still be the shared immutable empty list or a
                                // frozen one, so it is copied before the first append.
                                if (!this.items_.isModifiable()) {
                                    this.items_ = mutableCopy(this.items_);
                                }
                                // The nested Note is read with Note's own parser, within its
                                // length prefix and with the same registry.
                                Note note = input.readMessage(Note.defaultInstance.getParserForType(), registry);
                                this.items_.add(note);
                                continue;
                            }
                            default:
                                // Unknown fields are skipped and the loop continues. skipField
                                // returns false on an end-group tag, which ends parsing just as
                                // tag 0 does.
                                if (!input.skipField(tag)) {
                                    break;
                                }
                                continue;
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Checked parse errors leave dynamicMethod wrapped in RuntimeException;
                        // other I/O failures are first converted into
                        // InvalidProtocolBufferException with the same message.
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()));
                    }
                }
                break;
            }
            case 3:
                // Freezes the item list so it can no longer be changed; the scalar fields need no
                // such step.
                this.items_.makeImmutable();
                return null;
            case 4:
                return new Snapshot();
            case 5:
                return new Builder(null);
            case 6:
                break;
            case 7:
                // Double-checked locking on the class builds the parser once; the volatile field
                // makes the finished parser visible to other threads.
                if (parser == null) {
                    synchronized (Snapshot.class) {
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

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so checked exceptions pass through
        // with no throws clause. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
