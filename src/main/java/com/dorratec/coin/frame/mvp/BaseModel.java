/*
 * Gives every model the preference store held by the APP instance and the DataHelper returned by
 * getInstance.
 */
package com.dorratec.coin.frame.mvp;

import com.dorratec.coin.APP;

import unnamed.DataHelper;
import unnamed.PreferenceHelper;

/** MVP对应的Model层基类 */
public abstract class BaseModel {

   public PreferenceHelper getPreferences(){
        return APP.getInstance().getPreferences();
   }
   public DataHelper getHelper(){
        return DataHelper.getInstance();
   }

}
