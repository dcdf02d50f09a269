package PrilaDor.misc;

/**
 * Index sorts that leave the sorted array itself unchanged.
 */
public class Sort {

  /**
   * The indices 0..n-1 ordered so that a[idx[0]], a[idx[1]], ... ascend (descend when
   * ascending is false). Equal entries keep their order.
   */
  public static int[] bubbleSortIndex(int[] a, int n, boolean ascending) {
    Integer[] values = new Integer[n];
    for (int i = 0; i < n; i++) values[i] = Integer.valueOf(a[i]);
    return bubbleSortIndexOf(values, n, ascending);
  }

  public static int[] bubbleSortIndex(String[] a, int n, boolean ascending) {
    return bubbleSortIndexOf(a, n, ascending);
  }

  private static int[] bubbleSortIndexOf(Comparable[] a, int n, boolean ascending) {
    int[] idx = new int[n];
    for (int i = 0; i < n; i++) idx[i] = i;
    for (int last = n - 1; last > 0; last--) {
      for (int j = 0; j < last; j++) {
        int c = a[idx[j]].compareTo(a[idx[j + 1]]);
        if (ascending ? c > 0 : c < 0) {
          int t = idx[j];
          idx[j] = idx[j + 1];
          idx[j + 1] = t;
        }
      }
    }
    return idx;
  }
}
