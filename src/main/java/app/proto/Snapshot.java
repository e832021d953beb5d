package app.proto;

import c.h.f.f_2;
import c.h.f.h;
import c.h.f.j;
import c.h.f.k;
import c.h.f.l;
import c.h.f.p_2;
import c.h.f.q;
import c.h.f.r_2;

import java.io.IOException;

/**
 * Message with twelve scalar fields and a repeated Note field, items. When merging, an empty
 * string or a zero number counts as unset.
 */
public final class Snapshot extends j<Snapshot, Snapshot.Builder> implements p_2 {
    public static final Snapshot defaultInstance;
    public static volatile q<Snapshot> parser;
    public int bitField0_;
    public String author_ = "";
    public String category_ = "";
    public String content_ = "";
    public int count_;
    public long created_;
    public long expires_;
    /**
     * Starts as the static r_2.j list that every new Snapshot shares. The parse step replaces it
     * before the first add whenever its h flag is false.
     */
    public k.a<Note> items_ = (k.a<Note>) (k.a) r_2.j;
    public String language_ = "";
    public long modified_;
    public String source_ = "";
    public String summary_ = "";
    public String tags_ = "";
    public String title_ = "";

    public static final class Builder extends j.b<Snapshot, Builder> implements p_2 {
        public Builder(BuilderAccess access) {
            super(Snapshot.defaultInstance);
        }
    }

    static {
        Snapshot snapshot = new Snapshot();
        defaultInstance = snapshot;
        snapshot.j();
    }

    /**
     * Parses a whole byte array. Any Throwable, checked or not, reaches the caller unchanged
     * through rethrow. Null data fails with NullPointerException at data.length.
     */
    public static Snapshot parseFrom(byte[] data) {
        try {
            Snapshot snapshot = defaultInstance;
            h extensionRegistry = h.a();
            int length = data.length;
            f_2 input = new f_2(data, 0, length, false);
            try {
                input.b(length);
            } catch (l e) {
                // A failure in b(length) surfaces as IllegalArgumentException rather than as l.
                throw new IllegalArgumentException(e);
            }
            j result = j.l(snapshot, input, extensionRegistry);
            input.a(0);
            j.a(result);
            Snapshot snapshot2 = (Snapshot) result;
            return snapshot2;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    public final Object e(j.i method, Object arg0, Object arg1) {
        f_2 input;
        h registry;
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            case 1: {
                j.j_2 visitor = (j.j_2) arg0;
                Snapshot other = (Snapshot) arg1;
                this.title_ = visitor.b(!this.title_.isEmpty(), this.title_, !other.title_.isEmpty(), other.title_);
                this.summary_ = visitor.b(!this.summary_.isEmpty(), this.summary_, !other.summary_.isEmpty(), other.summary_);
                // Numeric fields pass 0 as unset, the same way string fields pass "".
                this.created_ = visitor.h(this.created_ != 0L, this.created_, other.created_ != 0L, other.created_);
                this.content_ = visitor.b(!this.content_.isEmpty(), this.content_, !other.content_.isEmpty(), other.content_);
                this.modified_ = visitor.h(this.modified_ != 0L, this.modified_, other.modified_ != 0L, other.modified_);
                this.expires_ = visitor.h(this.expires_ != 0L, this.expires_, other.expires_ != 0L, other.expires_);
                this.author_ = visitor.b(!this.author_.isEmpty(), this.author_, !other.author_.isEmpty(), other.author_);
                this.source_ = visitor.b(!this.source_.isEmpty(), this.source_, !other.source_.isEmpty(), other.source_);
                this.language_ = visitor.b(!this.language_.isEmpty(), this.language_, !other.language_.isEmpty(), other.language_);
                this.category_ = visitor.b(!this.category_.isEmpty(), this.category_, !other.category_.isEmpty(), other.category_);
                this.tags_ = visitor.b(!this.tags_.isEmpty(), this.tags_, !other.tags_.isEmpty(), other.tags_);
                this.count_ = visitor.i(this.count_ != 0, this.count_, other.count_ != 0, other.count_);
                this.items_ = visitor.e(this.items_, other.items_);
                // bitField0_ is OR-ed only for this one visitor; any other visitor leaves it as it
                // is.
                if (visitor == j.h.a) {
                    this.bitField0_ = this.bitField0_ | other.bitField0_;
                }
                return this;
            }
            case 2: {
                input = (f_2) arg0;
                registry = (h) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.m();
                        // Each tag is field number * 8 + wire type. For example, 24 is field 3
                        // with type 0 and 106 is field 13 with type 2. Tag 0 ends the loop, and so
                        // does a false result from p for any other tag.
                        switch (tag) {
                            case 0:
                                break;
                            case 10:
                                this.title_ = input.l();
                                continue;
                            case 18:
                                this.summary_ = input.l();
                                continue;
                            case 24:
                                this.created_ = input.i();
                                continue;
                            case 34:
                                this.content_ = input.l();
                                continue;
                            case 40:
                                this.modified_ = input.i();
                                continue;
                            case 48:
                                this.expires_ = input.i();
                                continue;
                            case 58:
                                this.author_ = input.l();
                                continue;
                            case 66:
                                this.source_ = input.l();
                                continue;
                            case 74:
                                this.language_ = input.l();
                                continue;
                            case 82:
                                this.category_ = input.l();
                                continue;
                            case 90:
                                this.tags_ = input.l();
                                continue;
                            case 96:
                                this.count_ = input.h();
                                continue;
                            case 106: {
                                // The list is swapped for the one j.k returns whenever its h flag
                                // is false. Case 3 clears that flag, so later parsing adds to the
                                // swapped list, not the old one.
                                if (!((c.h.f.c_2) this.items_).h) {
                                    this.items_ = j.k(this.items_);
                                }
                                Note note = input.e(Note.defaultInstance.g(), registry);
                                ((c.h.f.c_2) this.items_).add(note);
                                continue;
                            }
                            default:
                                if (!input.p(tag)) {
                                    break;
                                }
                                continue;
                        }
                        done = true;
                    } catch (l e) {
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        throw new RuntimeException(new l(e2.getMessage()));
                    }
                }
                break;
            }
            case 3:
                ((c.h.f.c_2) this.items_).h = false;
                return null;
            case 4:
                return new Snapshot();
            case 5:
                return new Builder(null);
            case 6:
                break;
            case 7:
                // The volatile field plus the second null check inside the lock keep this to one
                // parser instance when threads race.
                if (parser == null) {
                    synchronized (Snapshot.class) {
                        if (parser == null) {
                            parser = new j.c_2<>(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        // Operations 2 and 6 end up here and return the default instance.
        return defaultInstance;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
