package com.tortemex.mvp;

/**
 * MvpSupportFragment的另一个名字(androidx Fragment上的同一个基类)
 */
public abstract class MvpFragment extends MvpSupportFragment {
}
