/*
 * Contract for a container that can switch to its first or last page.
 */
package com.norvafen.roro.view.fragment;

/**
 * 定义容器接口
 */
public interface NestedPageContainer {
    void switchToFirstPage();
    void switchToLastPage();
}
