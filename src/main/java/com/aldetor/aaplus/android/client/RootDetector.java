package com.aldetor.aaplus.android.client;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 루팅 디텍터
 * 
 */
public class RootDetector {
	public static final String suPathBin = "/system/bin/su";
	public static final String suPathXbin = "/system/xbin/su";
	public static final String suPathData = "/data/data/com.noshufou.android.su";
	public static final String emptyValue = "";
	public static String[] suPaths = { suPathBin, suPathXbin, suPathData };

	/**
	 * 루팅 체크 (사용법에 따라 루팅 체크를 파일/패키지 중에서 선택하거나 모두 사용 가능 )
	 * 
	 * @param isCheckWithSu
	 *            : su 파일 존재 여부로 루팅 체크
	 * @param isCheckWithPackage
	 *            : 루팅된 앱(com.tegrak.lagfix) 존재 확인
	 * @return int (루팅 체크 결과로 루팅이면 루팅 번호 반환; 비루팅, 정상 기기면 0반환)
	 */
	public static int checkRooted(boolean isCheckWithSu,
			boolean isCheckWithPackage) {
		// 루팅 리턴값
		// 1 : su
		// 2 : lagfix
		if (isCheckWithSu && anyFileExists(toFiles(suPaths))) {
			return 1;
		}

		if (isCheckWithPackage) {
			String rest = execShell("pm list package com.tegrak.lagfix");
			if (rest.toLowerCase().indexOf("com.tegrak.lagfix") > -1) {
				return 2;
			}
		}

		return 0;
	}

	/**
	 * 전달받은 쉘명령어 실행 처리
	 * 
	 * @param command
	 *            : 쉘 명령어
	 * @return 쉘 명령어 실행 결과의 첫 줄, 실패하면 빈 문자열 반환
	 */

	public static String execShell(String command) {
		String[] cmdline = { "sh", "-c", command };
		String tag = "AAPLUS::CheckInitRooting";

		try {
			Process exeEcho = Runtime.getRuntime().exec(cmdline);

			try {
				Thread.sleep(1021);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			BufferedReader result = new BufferedReader(
					new InputStreamReader(exeEcho.getInputStream()));

			StringBuffer sb = new StringBuffer(emptyValue);
			String str = result.readLine();

			if (str != null)
				sb.append(str);

			result.close();

			exeEcho.waitFor();

			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(tag, "IOException=" + e.toString());
		} catch (InterruptedException e) {
			e.printStackTrace();
			Log.e(tag, "InterruptedException=" + e.toString());
		}

		return emptyValue;
	}

	private static boolean anyFileExists(File... paths) {
		boolean flagExist = false;

		for (File pfile : paths) {
			if (pfile == null)
				continue;

			if (pfile.exists() && pfile.isFile()) {
				flagExist = true;
				break;
			}
		}

		return flagExist;
	}

	private static File[] toFiles(String[] paths) {
		File[] files = new File[paths.length];

		for (int i = 0; i < paths.length; i++) {
			files[i] = new File(paths[i]);
		}

		return files;
	}
}
