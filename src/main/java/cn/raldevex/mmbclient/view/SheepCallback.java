/*
 * Callback told about sheep clicks and given an integer success code.
 */
package cn.raldevex.mmbclient.view;

public abstract interface SheepCallback
{
  public abstract void clickSheep();
  
  public abstract void getSucceed(int paramInt);
}
