// Stand-in for the support library's array-map helpers used by SimpleArrayMap: the shared
// empty arrays and a binary search over sorted hashes.
package android.support.v4.util;

public final class ContainerHelpers {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    private ContainerHelpers() {
    }

    /**
     * Binary search over the first size entries of the sorted array: the index of value, or the
     * bitwise complement of the index it would be inserted at.
     */
    public static int binarySearch(int[] array, int size, int value) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }
}
