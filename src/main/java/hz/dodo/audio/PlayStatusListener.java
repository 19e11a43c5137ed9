package hz.dodo.audio;

/**
 * <b>播放状态回调</b></br></br>
 * state: -1 出错, 2 准备好, 4 暂停/停止, 5 开始播放, 8 播放完成
 */
public interface PlayStatusListener {
	void sendStatus(int state, String path, String id, String idType);
}
