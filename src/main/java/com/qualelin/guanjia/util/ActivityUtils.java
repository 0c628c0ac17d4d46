package com.qualelin.guanjia.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Each helper gets one transaction from the given manager and calls b() on it exactly once, at the
 * end.
 */
public class ActivityUtils {
    /**
     * 为Activity添加多个Fragment
     *
     * @param fragmentManager 管理Fragment的管理类
     * @param frameId         显示Fragment的容器
     * @param fragments       要添加Fragment(可以多个)
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             int frameId, Fragment... fragments) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every fragment goes through the same transaction, so the single commitAllowingStateLoss() after the loop
        // covers all of them together.
        for (Fragment fragment : fragments) {
            // 添加操作
            transaction.add(frameId, fragment);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏的方式为Activity设置多个Fragment。
     *
     * @param fragmentManager 管理Fragment的管理类
     * @param fragments       要添加Fragment(可以多个)
     */
    public static void hideFragmentFromActivity(FragmentManager fragmentManager, Fragment... fragments) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An empty fragment list skips the loop, yet commitAllowingStateLoss() still runs on a transaction holding no
        // operations.
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏单个Fragment。
     *
     * @param fragmentManager 管理Fragment的管理类
     * @param fragment        要隐藏的Fragment
     */
    public static void hideFragmentFromActivity(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fragment);

        transaction.commitAllowingStateLoss();
    }

    /**
     * 通过移除的方式为Activity设置Fragment。
     *
     * @param fragmentManager 管理Fragment的管理类
     * @param fragment        要移除的Fragment
     */
    public static void removeFragmentFromActivity(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);

        transaction.commitAllowingStateLoss();
    }

    /**
     * does the opposite action of hideFragmentFromActivity().
     */
    public static void showFragmentFromActivity(FragmentManager fragmentManager, Fragment... fragments) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // As with hiding, all fragments share one transaction, and commitAllowingStateLoss() runs once after the loop.
        for (Fragment fragment : fragments) {
            transaction.show(fragment);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * does the opposite action of hideFragmentFromActivity().
     */
    public static void showFragmentFromActivity(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragment);

        transaction.commitAllowingStateLoss();
    }

    /**
     * Single-fragment form of the varargs overload above, with the same container id.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             int frameId, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 添加操作
        transaction.add(frameId, fragment);

        transaction.commitAllowingStateLoss();
    }

}
