package util;

/**
 * Only the first size elements are searched, and they must be sorted ascending.
 */
public abstract class ArrayUtils {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    // Returns the index of the value, or the bitwise complement of its insertion point.
    public static final int binarySearchInts(int size, int value, int[] array) {
        int low = 0;
        int high = size - 1;
        while(low <= high) {
            // The unsigned shift keeps mid correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if(midValue < value) {
                low = mid + 1;
            }
            else if(midValue <= value) {
                return mid;
            }
            else {
                high = mid - 1;
            }
        }

        // Searching 5 in [2,4,6] ends with low 2 and returns -3. When size is 0 it returns -1.
        return ~low;
    }

    // Returns the index of the value, or the bitwise complement of its insertion point.
    public static final int binarySearchLongs(long[] array, int size, long value) {
        int low = 0;
        int high = size - 1;
        while(low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if(midValue < value) {
                low = mid + 1;
            }
            else if(midValue <= value) {
                return mid;
            }
            else {
                high = mid - 1;
            }
        }

        return ~low;
    }
}
