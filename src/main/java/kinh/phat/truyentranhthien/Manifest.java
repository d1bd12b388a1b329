/*
 * Holds the package-scoped C2D_MESSAGE permission name as a constant.
 */
package kinh.phat.truyentranhthien;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="kinh.phat.truyentranhthien.permission.C2D_MESSAGE";
    }
}
