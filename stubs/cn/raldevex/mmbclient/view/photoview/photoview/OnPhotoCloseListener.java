// Stand-in for the close callback added to the PhotoView library: a pinch that leaves the photo
// smaller than its fitted size asks to close the viewer.
package cn.raldevex.mmbclient.view.photoview.photoview;

public interface OnPhotoCloseListener {
	void onPhotoClose();
}
