/*
 * Runs shell commands as root by starting su and writing the command, then an exit, to its
 * standard input. haveRoot goes the same way with a harmless echo.
 */
package com.lanrinex.tool;

import java.io.DataOutputStream;

/**
 * 通过su执行root命令
 */
public class RootCmd {

	/**
	 * 在su中执行一条命令，su正常退出（0）时返回true；su无法启动时返回false
	 */
	public static boolean execRootCmdSilent(String cmd) {
		try {
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(cmd + "\n");
			os.writeBytes("exit\n");
			os.flush();
			os.close();
			return process.waitFor() == 0;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 是否有root权限：su能否执行一条无害的命令
	 */
	public static boolean haveRoot() {
		return execRootCmdSilent("echo test");
	}
}
