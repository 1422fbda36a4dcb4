/*
 * Runs privileged shell commands through RootCmd to edit /system/build.prop, remount partitions,
 * reboot, delete system ringtones, and back up or replace files under /system/media. Results go to
 * the UI through one shared MyHandler. Callers get the single instance with Singleton(handler),
 * which also swaps in that handler. They then call getRoot, because every other operation checks
 * the static mHaveRoot flag that only getRoot sets. Longer operations send showProgressDialog at
 * the start, dismissProgressDialog at the end, and a showToast message with the outcome text.
 * Variable paths placed in shell commands pass through shellQuote.
 */
package com.lanrinex.tool;

import android.media.RingtoneManager;
import android.os.Message;

import com.lanrinex.netdialog.MyHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/*
 * 
 * 执行root权限的操作类，由于比较危险，最好不要随便使用
 */
public class RootUitls {
	/**
	 * Static, so all callers share it, and set only by getRoot. While it is false, each other
	 * method skips its root commands and returns false.
	 */
	static boolean mHaveRoot = false;
	/**
	 * Shared by every caller. Each call to Singleton replaces it, so messages go to the most
	 * recent handler. showProgressDialog is sent when work starts, dismissProgressDialog when it
	 * ends, and showToast carries a text in obj.
	 */
	private static MyHandler handler;
	/**
	 * Created when the class loads. The constructor is private, so Singleton hands out this one
	 * object.
	 */
	private static RootUitls myRootUitls = new RootUitls();

	private RootUitls() {
	}

	/**
	 * 传递一个处理handler 和 获取单例的操作类
	 * 
	 * @param handler
	 * @return
	 */
	public static RootUitls Singleton(MyHandler handler) {
		if (myRootUitls == null) {
			myRootUitls = new RootUitls();
		}
		RootUitls.handler = handler;
		return myRootUitls;
	}

	/**
	 * 检查root权限，并通过handler进行Toast提示
	 * 
	 * @return 是否有root权限
	 */
	public boolean getRoot() {
		// Caches the root check in the flag that gates every other method. The two branches differ
		// only in the toast text.
		mHaveRoot = RootCmd.haveRoot();
		if (mHaveRoot) {
			Message m = new Message();
			m.obj = "获取root权限";
			m.what = MyHandler.showToast;
			// Requires Singleton to have supplied a handler first; otherwise handler is null here.
			handler.sendMessage(m);
		} else {
			Message m = new Message();
			m.obj = "不能获取root权限，无法使用本软件";
			m.what = MyHandler.showToast;
			handler.sendMessage(m);
		}
		return mHaveRoot;

	}

	/**
	 * 在build.prop中写入qemu.hw.mainkeys=0以显示虚拟按键，成功返回true
	 * 
	 * @return
	 */
	public boolean setShowKeyboard() {
		try {
			if (mHaveRoot) {
				handler.sendEmptyMessage(MyHandler.showProgressDialog);
				File prop_file = new File("/system/build.prop");
				Reader reader = new InputStreamReader(new FileInputStream(prop_file));
				BufferedReader sa = new BufferedReader(reader);
				String s = "";
				// 读取文件，是不是已经有了这个指令
				while ((s = sa.readLine()) != null) {
					// The key is already present, so the method reports success without writing,
					// and repeated calls add no duplicate lines.
					if (s.equals("qemu.hw.mainkeys=0")) {
						sa.close();
						Message m = new Message();
						m.obj = "处理成功，请重启查看";
						m.what = MyHandler.showToast;
						handler.sendMessage(m);
						handler.sendEmptyMessage(MyHandler.dismissProgressDialog);
						return true;
					}
				}
				sa.close();
				// The order matters. First /system is remounted writable. Then the file is made
				// world-writable, because the write below runs in this app process rather than
				// through the root shell. Afterwards the permissions go back to 644.
				if (setReadAndWrite()) {
					// 修改读写权限
					String str = "chmod 666 /system/build.prop";
					if (RootCmd.execRootCmdSilent(str)) {
						// 写入文件
						FileOutputStream fos = new FileOutputStream(prop_file,
								true);
						// The stream is in append mode, so existing properties are kept and the
						// key goes at the end.
						fos.write("qemu.hw.mainkeys=0\n".getBytes());
						fos.flush();
						fos.close();

						if (RootCmd.execRootCmdSilent("chmod 644 /system/build.prop")) {
							Message m = new Message();
							m.obj = "处理成功，请重启查看";
							m.what = MyHandler.showToast;
							handler.sendMessage(m);
							handler.sendEmptyMessage(MyHandler.dismissProgressDialog);
							return true;
						}

					}
				}
			}
		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();
		}
		// Reached when mHaveRoot is false, when any step above returns false, or when reading or
		// writing throws. dismissProgressDialog is sent even if showProgressDialog was not.
		Message m = new Message();
		m.obj = "处理失败,请重试！";
		m.what = MyHandler.showToast;
		handler.sendMessage(m);
		handler.sendEmptyMessage(MyHandler.dismissProgressDialog);
		return false;
	}

	/**
	 * 关闭虚拟键盘
	 * 
	 * @return
	 */
	public boolean setCloseKeyboard() {
		try {
			if (mHaveRoot) {
				handler.sendEmptyMessage(MyHandler.showProgressDialog);
				File prop_file = new File("/system/build.prop");
				Reader reader = new InputStreamReader(new FileInputStream(prop_file));
				BufferedReader sa = new BufferedReader(reader);
				String s = "";
				StringBuffer sbu = new StringBuffer();
				boolean Found = false;
				// 读取文件，是不是已经有了这个指令
				while ((s = sa.readLine()) != null) {
					if (s.equals("qemu.hw.mainkeys=0")) {
						Found = true; // 找到该指令，不再写回
					} else {
						sbu.append(s + "\n");
					}
				}
				sa.close();

				if (Found) {
					if (setReadAndWrite()) {
						// 修改读写权限
						String str = "chmod 666 /system/build.prop";
						if (RootCmd.execRootCmdSilent(str)) {
							// Append is false, so the file is truncated and replaced by the
							// filtered content in sbu.
							FileOutputStream fos = new FileOutputStream(
									prop_file, false);
							fos.write(sbu.toString().getBytes());
							fos.flush();
							fos.close();
							// 修改读写权限

							if (RootCmd
									.execRootCmdSilent("chmod 644 /system/build.prop")) {
								Message m = new Message();
								m.obj = "关闭键盘成功，请重启查看";
								m.what = MyHandler.showToast;
								handler.sendMessage(m);
								handler.sendEmptyMessage(MyHandler.dismissProgressDialog);
								return true;
							}
						}
					}
				} else {
					// There is nothing to remove, so the method reports this and returns false
					// without remounting /system.
					Message m = new Message();
					m.obj = "你没有开启专业版服务，不必开启";
					m.what = MyHandler.showToast;
					handler.sendMessage(m);
					handler.sendEmptyMessage(MyHandler.dismissProgressDialog);
					return false;
				}

			}
		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();
		}
		// Reached when mHaveRoot is false, when a remount or chmod fails, or when file I/O throws.
		Message m = new Message();
		m.obj = "关闭键盘失败,请重试！";
		m.what = MyHandler.showToast;
		handler.sendMessage(m);
		handler.sendEmptyMessage(MyHandler.dismissProgressDialog);
		return false;
	}

	/**
	 * 设置system为可读可写模式，成功时返回true，失败返回false；
	 * 
	 * @return
	 */
	public boolean setReadAndWrite() {
		boolean isSuccess = false;
		if (mHaveRoot) {
			String str = "mount -o remount rw /system";
			// The result is whatever boolean RootCmd returns for the remount command; without root
			// it is false.
			isSuccess = RootCmd.execRootCmdSilent(str);

		}
		return isSuccess;

	}

	/**
	 * 设置system为只读模式，成功时返回true，失败返回false；
	 * 
	 * @return
	 */
	public boolean setOnlyRead() {
		boolean isSuccess = false;
		if (mHaveRoot) {
			String str = "mount -o remount,ro /system";
			isSuccess = RootCmd.execRootCmdSilent(str);

		}
		return isSuccess;

	}

	/**
	 * 设备重启
	 * 
	 * @return
	 */
	public boolean reBoot() {
		boolean isSuccess = false;
		if (mHaveRoot) {
			String str = "reboot";
			isSuccess = RootCmd.execRootCmdSilent(str);

		}
		return isSuccess;

	}

	/**
	 * 清除系统铃声，成功返回true,失败返回false
	 * 
	 * @param sort
	 *            铃声类型：1 来电铃声，2 通知音，4 闹钟
	 */
	public boolean ClearRingtone(int sort) {
		if (mHaveRoot) {
			handler.sendEmptyMessage(MyHandler.showProgressDialog);
			try {

				String RingtonePath = null;
				// The sort values are RingtoneManager's TYPE_RINGTONE, TYPE_ALARM and
				// TYPE_NOTIFICATION. Any other value leaves RingtonePath null, so new File below
				// throws NullPointerException and the catch reports failure.
				switch (sort) {
				case RingtoneManager.TYPE_RINGTONE:
					RingtonePath = "/system/media/audio/ringtones";
					break;
				case RingtoneManager.TYPE_ALARM:
					RingtonePath = "/system/media/audio/alarms";
					break;
				case RingtoneManager.TYPE_NOTIFICATION:
					RingtonePath = "/system/media/audio/notifications";
					break;

				default:
					break;
				}

				// The return value is ignored; success is judged only by the recount below.
				setReadAndWrite();
				File ls = new File(RingtonePath);
				if (ls.exists()) {
					// listFiles returns null if the directory cannot be listed. Then list.length
					// throws and the catch sends the failure toast.
					File[] list = ls.listFiles();
					int sum = list.length;
					// Each entry is made writable and removed with rm -R through the root shell,
					// which also clears subdirectories. The second loop's File.delete runs in the
					// app process for anything the shell left.
					for (int i = 0; i < list.length; i++) {
						String PATH = list[i].getAbsolutePath();
						String str = " chmod  777  " + shellQuote(PATH);
						RootCmd.execRootCmdSilent(str);
						RootCmd.execRootCmdSilent(" rm -R  " + shellQuote(PATH));
					}
					for (int i = 0; i < list.length; i++) {
						list[i].delete();
					}
					File[] list2 = ls.listFiles();

					// Success means fewer entries than before, an empty directory, or one that can
					// no longer be listed. For example, 5 entries before and 2 after counts as
					// cleared, and 0 before and 0 after also succeeds.
					if (list2 == null || list2.length < sum || list2.length<=0) {
						Message m = new Message();
						m.obj = "清理成功！请重启查看";
						m.what = MyHandler.showToast;
						handler.sendMessage(m);
						handler.sendEmptyMessage(MyHandler.dismissProgressDialog);
						return true;
					}

					handler.sendEmptyMessage(MyHandler.dismissProgressDialog);
					Message m = new Message();
					m.obj = "请重试";
					m.what = MyHandler.showToast;
					handler.sendMessage(m);
					return false;
				} else {
					// The directory is missing, so after the toast the method falls through to
					// return false.
					handler.sendEmptyMessage(MyHandler.dismissProgressDialog);
					Message m = new Message();
					m.obj = "本软件不支持您的设备，抱歉！";
					m.what = MyHandler.showToast;
					handler.sendMessage(m);

				}

			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(MyHandler.dismissProgressDialog);
				Message m = new Message();
				m.obj = "清理失败！请确认已授予软件root权限";
				m.what = MyHandler.showToast;
				handler.sendMessage(m);
			}

		}
		// Every path except the success branch ends here with false. When mHaveRoot is false, no
		// message is sent at all.
		return false;

	}

	/**
	 * 
	 * 备份一些开机音乐或者开机动画之类的东西。
	 * 
	 * @param fileName
	 * @param filePath
	 * @return
	 */
	public boolean BackupsAnimation(String fileName, String filePath) {
		boolean Finish = false;
		if (fileName == null)
			return Finish;
		// filePath must end with a separator, because allzip/ is appended directly. For example,
		// filePath /sdcard/x/ and fileName a.zip check /sdcard/x/allzip/a.zip.
		File mfile = new File(filePath + "allzip/" + fileName);

		// An existing backup is never overwritten; in that case the method returns false with no
		// toast.
		if (!mfile.exists()) {
			if (mHaveRoot) {
				handler.sendEmptyMessage(MyHandler.showProgressDialog);
				if (setReadAndWrite()) {
					// Copies /system/media/fileName into the allzip directory. Success is the
					// boolean RootCmd returns for the cp command.
					String str = "cp -rf " + shellQuote("/system/media/" + fileName) + " "
					+ shellQuote(filePath + "allzip/");
					Finish = RootCmd.execRootCmdSilent(str);
				}

			}
		}
		// Sent on every path, even when no progress dialog was shown.
		handler.sendEmptyMessage(MyHandler.dismissProgressDialog);
		Message m = new Message();
		if (Finish) {
			m.obj = "为您备份成功";
			m.what = MyHandler.showToast;
			handler.sendMessage(m);
		}
		return Finish;

	}

	/**
	 * 替换开机音乐，或开机动画。成功返回true. 失败返回false;
	 * 
	 * @param nameString
	 *            allzip 下面的 xxxx.zip
	 * @param ZipName
	 *            xxxxx.zip
	 * @param ZipPath
	 *            返回路径 如mnt/sdcard/wwkzs/
	 */
	public boolean ReplaceAnimation(String nameString, String ZipName,
			String ZipPath) {
		boolean Finish = false;
		if (ZipName == null)
			return Finish;
		handler.sendEmptyMessage(MyHandler.showProgressDialog);
		String str = "mount -o remount rw /data";
		// Both /system and /data must remount writable. If /system fails, the /data remount is not
		// even run, nothing is deleted or copied, and the failure toast follows.
		if (setReadAndWrite() && RootCmd.execRootCmdSilent(str)) {

			// The old copies in both locations are removed first. Their results are ignored, so a
			// missing target is not an error.
			RootCmd.execRootCmdSilent("rm -f  " + shellQuote("/system/media/" + ZipName));
			RootCmd.execRootCmdSilent("rm -f  " + shellQuote("/data/local/" + ZipName));

			// The same source is copied to both locations under ZipName. For example, ZipPath
			// /sdcard/x/, nameString b.zip and ZipName a.zip copy /sdcard/x/allzip/b.zip to
			// /system/media/a.zip and /data/local/a.zip.
			boolean Finishone = RootCmd.execRootCmdSilent( "cp -rf " + shellQuote(ZipPath
					+ "allzip/" + nameString) + " " + shellQuote("/system/media/" + ZipName));
			boolean FinishTwo = RootCmd.execRootCmdSilent( "cp -rf " + shellQuote(ZipPath
					+ "allzip/" + nameString) + " " + shellQuote("/data/local/" + ZipName));
			// Each chmod gets two paths, so the source and one target become 777. These results do
			// not affect Finish, which needs only both copies to succeed.
			RootCmd.execRootCmdSilent( "chmod 777 " + shellQuote(ZipPath + "allzip/"
					+ nameString) + " " + shellQuote("/data/local/" + ZipName));
			RootCmd.execRootCmdSilent( "chmod 777 " + shellQuote(ZipPath + "allzip/"
					+ nameString) + " " + shellQuote("/system/media/" + ZipName));

			if (FinishTwo && Finishone)
				Finish = true;

		}
		handler.sendEmptyMessage(MyHandler.dismissProgressDialog);
		Message msg = new Message();
		if (Finish) {
			msg.obj = "改换成功！请稍后重启手机查看";
		} else {
			msg.obj = "更改失败";
		}
		msg.what = MyHandler.showToast;
		handler.sendMessage(msg);

		return Finish;
	}

	/**
	 * Wraps arg in single quotes so spaces and shell characters stay literal. Each embedded '
	 * becomes '\'' (close, escaped quote, reopen), so a'b becomes 'a'\''b'. A null arg becomes
	 * 'null' through String.valueOf.
	 */
	private static String shellQuote(String arg) {
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}

}
