/*
 * Tests RootUitls against an su found on PATH that appends each command it receives to the file
 * named by SU_LOG, as the expected log contents show. Each message RootUitls sends to its handler
 * is recorded as its what, plus the obj text if there is one. Going by LibraryTest's handler test,
 * 0 carries a toast text, and 1 and 2 show and hide the progress dialog. Files are written under
 * the real /system paths, so tearDown removes them.
 */
package com.lanrinex.tool;

import static com.prileria.window.AppTest.PROP;
import static com.prileria.window.AppTest.suLog;
import static com.prileria.window.AppTest.writeProp;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrinex.myview.MainActivity;
import com.lanrinex.netdialog.MyHandler;
import com.prileria.window.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RootUitlsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	final List<String> seen = new ArrayList<>();
	RootUitls root;

	@Before
	public void setUp() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		root = RootUitls.Singleton(new MyHandler(activity, msg -> seen.add(msg.what + (msg.obj == null ? "" : " " + msg.obj))));
		// mHaveRoot is static, so each test starts from no root and sets it itself.
		RootUitls.mHaveRoot = false;
		// Deleting the log lets suLog show only this test's commands.
		Files.deleteIfExists(AppTest.SU_LOG);
	}

	@After
	public void tearDown() {
		delete(new File("/system/media"));
		PROP.delete();
		PROP.getParentFile().delete();
	}

	static void delete(File file) {
		// listFiles is null for a plain or missing file, which ends the recursion.
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}

	List<String> messages() {
		// Handler messages sit in the main looper until it is drained.
		shadowOf(Looper.getMainLooper()).idle();
		return seen;
	}

	@Test
	public void nothingIsSentBeforeGetRoot() throws Exception {
		// Every call returns false, so each operand of the || chain runs, and none of them reaches
		// su.
		assertFalse(root.setReadAndWrite() || root.setOnlyRead() || root.reBoot() || root.setShowKeyboard());
		assertEquals("", suLog());
	}

	@Test
	public void getRootThenMountAndRebootCommands() throws Exception {
		// getRoot runs the echo test through su. Each command below is then logged in call order.
		assertTrue(root.getRoot());
		assertTrue(root.setReadAndWrite() && root.setOnlyRead() && root.reBoot());
		assertEquals("echo test\nmount -o remount rw /system\nmount -o remount,ro /system\nreboot\n", suLog());
		assertEquals(asList("0 获取root权限"), messages());
	}

	@Test
	public void showKeyboardFailsWithoutBuildPropAndAppendsTheLineOnce() throws Exception {
		RootUitls.mHaveRoot = true;
		// Without build.prop the call fails and shows the retry toast.
		assertFalse(root.setShowKeyboard());
		writeProp("a=1\n");
		assertTrue(root.setShowKeyboard());
		// A second call still succeeds but leaves a single qemu.hw.mainkeys line, and su gets one
		// remount and one chmod pair in all.
		assertTrue(root.setShowKeyboard());
		assertEquals("a=1\nqemu.hw.mainkeys=0\n", new String(Files.readAllBytes(PROP.toPath())));
		assertEquals("mount -o remount rw /system\nchmod 666 /system/build.prop\nchmod 644 /system/build.prop\n", suLog());
		assertEquals(asList("1", "0 处理失败,请重试！", "2", "1", "0 处理成功，请重启查看", "2", "1", "0 处理成功，请重启查看", "2"),
				messages());
	}

	@Test
	public void clearRingtoneEmptiesTheFolderOfEachSort() throws Exception {
		RootUitls.mHaveRoot = true;
		// Indexed by sort: 1 is ringtones, 2 notifications and 4 alarms; indexes 0 and 3 are
		// unused.
		String[] folders = {null, "ringtones", "notifications", null, "alarms"};
		for (int sort : new int[] {1, 2, 4}) {
			File tone = new File("/system/media/audio/" + folders[sort], "a.ogg");
			tone.getParentFile().mkdirs();
			tone.createNewFile();
			assertTrue(root.ClearRingtone(sort));
			assertFalse(tone.exists());
			// Each deletion goes through su with the quoted path of the file.
			assertTrue(suLog().contains(" rm -R  '" + tone + "'\n"));
		}
		assertTrue(messages().contains("0 清理成功！请重启查看"));
	}

	@Test
	public void clearRingtoneFailsForAnUnknownSortOrAMissingFolder() {
		RootUitls.mHaveRoot = true;
		// Sort 3 has no folder and fails with the failure toast. Sort 1 fails with the
		// unsupported-device toast because its folder is missing.
		assertFalse(root.ClearRingtone(3));
		assertFalse(root.ClearRingtone(1));
		assertEquals(asList("1", "2", "0 清理失败！请确认已授予软件root权限", "1", "2", "0 本软件不支持您的设备，抱歉！"), messages());
	}

	@Test
	public void backupAndReplaceAnimationCopyThroughTheRootShell() throws Exception {
		RootUitls.mHaveRoot = true;
		String path = tmp.getRoot() + "/";
		// The backup copies the named file from /system/media into path plus allzip/.
		assertTrue(root.BackupsAnimation("bootanimation.zip", path));
		assertTrue(suLog().endsWith("cp -rf '/system/media/bootanimation.zip' '" + path + "allzip/'\n"));
		new File(path + "allzip").mkdir();
		new File(path + "allzip/bootanimation.zip").createNewFile();
		// A backup already present in allzip makes the call return false.
		assertFalse(root.BackupsAnimation("bootanimation.zip", path));

		assertTrue(root.ReplaceAnimation("it's.zip", "bootanimation.zip", path));
		// A single quote in the name is closed, escaped and reopened for the shell, so it's.zip
		// becomes 'it'\''s.zip'.
		String copy = "cp -rf '" + path + "allzip/it'\\''s.zip' ";
		// The replacement is copied to both /system/media and /data/local under the target name.
		assertTrue(suLog().contains(copy + "'/system/media/bootanimation.zip'\n" + copy + "'/data/local/bootanimation.zip'\n"));
		assertEquals(asList("1", "2", "0 为您备份成功", "2", "1", "2", "0 改换成功！请稍后重启手机查看"), messages());
	}
}
