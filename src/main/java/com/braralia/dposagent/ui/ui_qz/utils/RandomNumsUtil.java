/*
 * Draws distinct random integers in [0,23) by adding rand.nextInt(23) results to a HashSet until
 * it holds size values, then returns them as an Object array.
 */
package com.braralia.dposagent.ui.ui_qz.utils;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class RandomNumsUtil {
    /**
     * 获取size个[0,23)范围内互不相同的随机数
     * @param size 数量
     */
    public static Object[] getRandomNums(int size) {
        Random rand = new Random();
        Object[] radomNums = new Object[size];
        Set<Integer> numSet = new HashSet<Integer>();
        while (numSet.size() < radomNums.length) {
            numSet.add(rand.nextInt(23));
        }
        return numSet.toArray();
    } 
}
