package myutility.numerical;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;

import analysis.epig.GeneData;
import analysis.epig.GeneFeature;
import myutility.arrayObject.ColorStringClassIO;

/**
 * Sorts a key array in place and carries companion arrays along in the same permutation.
 * descending true puts the largest key first, false the smallest. Equal keys keep their order.
 */
public class Sorting {

    public static void quicksort(boolean descending, String[] key){
        sort(descending, key, (i,j)->key[i].compareTo(key[j]));
    }

    public static void quicksort(boolean descending, String[] key, ColorStringClassIO[][] rows){
        sort(descending, key, (i,j)->key[i].compareTo(key[j]), (Object)rows);
    }

    public static void quicksort(boolean descending, String[] key, GeneData[] gd){
        sort(descending, key, (i,j)->key[i].compareTo(key[j]), (Object)gd);
    }

    public static void quicksort(boolean descending, float[] key){
        sort(descending, key, (i,j)->Float.compare(key[i],key[j]));
    }

    public static void quicksort(boolean descending, float[] key, GeneData[] gd){
        sort(descending, key, (i,j)->Float.compare(key[i],key[j]), (Object)gd);
    }

    public static void quicksort(boolean descending, float[] key, GeneFeature[] gf){
        sort(descending, key, (i,j)->Float.compare(key[i],key[j]), (Object)gf);
    }

    public static void quicksort(boolean descending, float[] key, String[] name){
        sort(descending, key, (i,j)->Float.compare(key[i],key[j]), (Object)name);
    }

    public static void quicksort(boolean descending, float[] key, String[] name, float[] a, float[] b){
        sort(descending, key, (i,j)->Float.compare(key[i],key[j]), name, a, b);
    }

    /**
     * Orders the positions by the key, then rewrites the key and every companion in that order.
     */
    private static void sort(boolean descending, Object key, Comparator<Integer> c, Object... companions){
        Integer[] idx = new Integer[Array.getLength(key)];
        for (int i=0;i<idx.length;i++) idx[i] = i;
        Arrays.sort(idx, descending ? c.reversed() : c);
        permute(idx, key);
        for (Object a : companions) permute(idx, a);
    }

    private static void permute(Integer[] idx, Object a){
        Object old = Array.newInstance(a.getClass().getComponentType(), idx.length);
        System.arraycopy(a, 0, old, 0, idx.length);
        for (int i=0;i<idx.length;i++) Array.set(a, i, Array.get(old, idx[i]));
    }
}
