/*
 * Saves and loads Java-serialized objects and ArrayLists as files in the app's private files
 * directory, reached through a Context. The load methods return null when the context is null, the
 * file is missing, memory runs out or reading fails. When the stored form no longer matches the
 * class (InvalidClassException), they also delete the file, so later loads see no file and return
 * null without a stack trace. The save methods write the whole value in place of the file's old
 * contents. The class keeps no state, so each caller can create its own instance.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class FileObjectStore<T> {
	public FileObjectStore() {
	}

	@SuppressWarnings("unchecked")
	public T loadObject(Context context, final String fileName) {
		T t = null;
		if (context != null) {
			FileInputStream fis = null;
			ObjectInputStream ois = null;
			try {
				fis = context.openFileInput(fileName);
				ois = new ObjectInputStream(fis);
				// The cast to T is unchecked because of erasure, so a file holding another type is
				// not caught here; the mismatch surfaces where the caller uses the result.
				t = (T) ois.readObject();
			} catch (FileNotFoundException e) {
			} catch (OutOfMemoryError e) {
			} catch (Exception e) {
				e.printStackTrace();
				// An InvalidClassException means the serialized class no longer matches the
				// current one.
				if (e instanceof InvalidClassException) {
					// getFilesDir is the directory that openFileInput reads from, so this deletes
					// the same file that failed.
					File f = new File(context.getFilesDir() + "/" + fileName);
					f.delete();
				}
			} finally {
				// Each close has its own try, so a failure closing one stream still lets the other
				// be closed.
				try {
					if (ois != null)
						ois.close();
				} catch (Exception e2) {
				}
				try {
					if (fis != null)
						fis.close();
				} catch (Exception e2) {
				}
			}
		}
		return t;
	}

	public void saveObject(Context context, final String fileName, T t) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		if (context != null) {
			try {
				// MODE_PRIVATE replaces any existing file with this name, rather than appending to
				// it.
				fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				oos = new ObjectOutputStream(fos);
				oos.writeObject(t);
				oos.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} finally {
				try {
					if (oos != null)
						oos.close();
				} catch (Exception e2) {
				}
				try {
					if (fos != null)
						fos.close();
				} catch (Exception e2) {
				}
			}
		}
	}

	public void saveList(Context context, final String fileName,
			ArrayList<T> lst) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		if (context != null) {
			try {
				fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				oos = new ObjectOutputStream(fos);
				oos.writeObject(lst);
				oos.flush();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (oos != null)
						oos.close();
				} catch (Exception e2) {
				}
				try {
					if (fos != null)
						fos.close();
				} catch (Exception e2) {
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public ArrayList<T> loadList(Context context, final String fileName) {
		ArrayList<T> lst = null;
		if (context != null) {
			FileInputStream fis = null;
			ObjectInputStream ois = null;
			try {
				fis = context.openFileInput(fileName);
				ois = new ObjectInputStream(fis);
				// Only the ArrayList type is checked at runtime; the element type is not, because
				// of erasure.
				lst = (ArrayList<T>) ois.readObject();
			} catch (OutOfMemoryError e) {
			} catch (FileNotFoundException e) {
			} catch (Exception e) {
				e.printStackTrace();
				// As in loadObject, an incompatible stored class deletes the file, so the next
				// call returns null quietly.
				if (e instanceof InvalidClassException) {
					File f = new File(context.getFilesDir() + "/" + fileName);
					f.delete();
				}
			} finally {
				try {
					if (ois != null)
						ois.close();
				} catch (Exception e2) {
				}
				try {
					if (fis != null)
						fis.close();
				} catch (Exception e2) {
				}
			}
		}
		return lst;
	}
}
