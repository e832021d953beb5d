package app.proto;

import c.h.f.f_2;
import c.h.f.h;
import c.h.f.j;
import c.h.f.l;
import c.h.f.p_2;
import c.h.f.q;

import java.io.IOException;

/**
 * Message with a single string field, label. When merging, an empty label counts as unset.
 */
public final class Note extends j<Note, Note.Builder> implements p_2 {
    public static final Note defaultInstance;
    public static volatile q<Note> parser;
    public String label_ = "";

    public static final class Builder extends j.b<Note, Builder> implements p_2 {
        public Builder(BuilderAccess access) {
            super(Note.defaultInstance);
        }
    }

    static {
        // defaultInstance is assigned before j() runs on it. Builder's constructor reads it, so no
        // Builder can be built before this block ends.
        Note note = new Note();
        defaultInstance = note;
        note.j();
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    public final Object e(j.i method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            case 1: {
                j.j_2 visitor = (j.j_2) arg0;
                Note other = (Note) arg1;
                // An empty string on either side is passed as absent.
                this.label_ = visitor.b(!this.label_.isEmpty(), this.label_, !other.label_.isEmpty(), other.label_);
                return this;
            }
            case 2: {
                f_2 mergeFromStream = (f_2) arg0;
                h extensionRegistry = (h) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = mergeFromStream.m();
                        // Tag 0, or a false result from p, ends the loop. Tag 10 is field 1 with
                        // wire type 2 (10 = 1 * 8 + 2).
                        if (tag != 0) {
                            if (tag == 10) {
                                this.label_ = mergeFromStream.l();
                                continue;
                            }
                            if (mergeFromStream.p(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (l e) {
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        // The IOException is wrapped in l first, so both paths throw a
                        // RuntimeException whose cause is an l.
                        throw new RuntimeException(new l(e2.getMessage()));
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
                // The volatile field plus the second null check inside the lock keep this to one
                // parser instance when threads race.
                if (parser == null) {
                    synchronized (Note.class) {
                        if (parser == null) {
                            parser = new j.c_2<>(defaultInstance);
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
