/* Stand-in for Fotoapparat's flash modes (see io.fotoapparat.Fotoapparat). */
package io.fotoapparat.parameter;

public abstract class Flash {
    private Flash() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public static final class Off extends Flash {
        public static final Off INSTANCE = new Off();
    }

    public static final class On extends Flash {
        public static final On INSTANCE = new On();
    }

    public static final class Auto extends Flash {
        public static final Auto INSTANCE = new Auto();
    }

    public static final class AutoRedEye extends Flash {
        public static final AutoRedEye INSTANCE = new AutoRedEye();
    }

    public static final class Torch extends Flash {
        public static final Torch INSTANCE = new Torch();
    }
}
