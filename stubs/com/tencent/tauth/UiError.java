// Stand-in for the QQ Connect SDK (sign-in): its UI error.
package com.tencent.tauth;

public class UiError {
}
