/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), not served for the support library: a tab's data.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
