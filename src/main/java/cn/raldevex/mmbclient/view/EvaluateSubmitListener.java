package cn.raldevex.mmbclient.view;

/**
 * Told when the EvaluationView submit button is tapped.
 */
public abstract interface EvaluateSubmitListener
{
  public abstract void onConfirm();
}
