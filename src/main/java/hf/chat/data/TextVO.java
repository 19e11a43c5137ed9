/*
 * A message record holding an id, text and several int and boolean display fields.
 */
package hf.chat.data;

import cn.raldevex.ichat.model.SelfServiceRootVO;

public class TextVO extends SelfServiceRootVO {
    public long id;
    public String msg;
    public int state = 0;
    public int comFrome = 0;
    public int textType = -1;
    public boolean canClick = true;

}
