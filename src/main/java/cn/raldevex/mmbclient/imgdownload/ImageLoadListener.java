package cn.raldevex.mmbclient.imgdownload;

public interface ImageLoadListener {
}
