/*
 * Part of the stand-in device: its WebDAV file tasks (21xx) and the cancel task 60, done on the
 * device's folder. Transfers and copies run on worker threads, 64 KiB a chunk, so that a cancel
 * reaches a running one; the system property wifidisk.device.chunkdelay (ms a chunk, default 0)
 * slows them down so that a pause can be tried.
 */
package com.wd.jni.standin;

import com.wd.app.ErrorInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveCopyFileSpeed;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveUploadFileRangeGet;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CancelTask;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CancelTranslate;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.CopyFileSpeed;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadRangeFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MoveFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.QueryFileList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadFileRangeGet;
import com.wd.jnibean.sendstruct.sendwebdavstruct.UploadRangeFile;
import com.wd.jnibean.sendstruct.standardstruct.SendWebDavParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class WebDavTasks {

	private static final int CHUNK = 64 * 1024;
	private static final String NOT_FOUND = "Not Found";
	private static final String NOT_ALLOWED = "Method Not Allowed";

	/** A copy inside the device, followed by 2121 and stopped by 2123. */
	private static class CopyJob {
		/** 0 stopped, 1 done, 2 running */
		volatile int mStatus = 2;
		volatile int mPercent;
		volatile boolean mStop;
	}

	private final StandInDevice mDevice;
	private final DeviceDisk mDisk;
	/** the transfers under way, which the cancel task 60 can reach */
	private final List<DeviceTask> mRunning = Collections.synchronizedList(new ArrayList<DeviceTask>());
	/** the copies and moves, by source and target */
	private final Map<String, CopyJob> mCopies = new ConcurrentHashMap<>();

	WebDavTasks(StandInDevice device) {
		mDevice = device;
		mDisk = device.mDisk;
	}

	boolean handle(DeviceTask task) {
		Object para = task.getPara();
		switch (task.getTypeID()) {
		case 60:
			cancel(task, ((CancelTask) para).getCancelTaskTypeID());
			return true;
		case 2101:
			if (para instanceof PropFindPageFile) {
				PropFindPageFile page = (PropFindPageFile) para;
				list(task, page.getSendWebDavParam(), 1, page.getPage(), page.getCount(), page.getSortMode(), page.getSortDir());
			} else {
				PropFindFile find = (PropFindFile) para;
				list(task, find.getSendWebDavParam(), find.getDepth(), 0, 0, 0, 0);
			}
			return true;
		case 2102:
			list(task, ((QueryFileList) para).getSendWebDavParam(), 1, 0, 0, 0, 0);
			return true;
		case 2111:
			DownloadFile download = (DownloadFile) para;
			download(task, download.getSendWebDavParam().getOpt(), download.getSavePath(), false);
			return true;
		case 2118:
			DownloadRangeFile range = (DownloadRangeFile) para;
			download(task, range.getSendWebDavParam().getOpt(), range.getSavePath(), true);
			return true;
		case 2112:
			UploadFile upload = (UploadFile) para;
			upload(task, upload.getLocalFile(), upload.getSendWebDavParam().getOpt(), upload.getSaveName(), 0);
			return true;
		case 2120:
			UploadRangeFile part = (UploadRangeFile) para;
			upload(task, part.getLocalFile(), part.getSendWebDavParam().getOpt(), part.getSaveName(),
					part.getUploadOpt() == 2 ? part.getRange() : 0);
			return true;
		case 2119:
			File held = mDisk.resolve(((UploadFileRangeGet) para).getSendWebDavParam().getOpt());
			ReceiveUploadFileRangeGet got = new ReceiveUploadFileRangeGet();
			got.setTmpRange(held != null && held.isFile() ? held.length() : 0);
			task.succeed(got);
			return true;
		case 2114:
			delete(task, mDisk.resolve(((DeleteFile) para).getSendWebDavParam().getOpt()));
			return true;
		case 2115:
			makeFolder(task, mDisk.resolve(((MkcolFoloder) para).getSendWebDavParam().getOpt()));
			return true;
		case 2116:
			MoveFile move = (MoveFile) para;
			move(task, mDisk.resolve(move.getSendWebDavParam().getOpt()), mDisk.resolve(move.getSavePath()));
			return true;
		case 2117:
			CopyFile copy = (CopyFile) para;
			copy(task, mDisk.resolve(copy.getSendWebDavParam().getOpt()), mDisk.resolve(copy.getSavePath()));
			return true;
		case 2121:
			CopyFileSpeed speed = (CopyFileSpeed) para;
			copySpeed(task, mDisk.resolve(speed.getSendWebDavParam().getOpt()), mDisk.resolve(speed.getSavePath()));
			return true;
		case 2123:
			CancelTranslate stop = (CancelTranslate) para;
			File from = mDisk.resolve(stop.getSendWebDavParam().getOpt());
			File to = mDisk.resolve(stop.getSavePath());
			CopyJob job = from == null || to == null ? null : mCopies.get(key(from, to));
			if (job != null) {
				job.mStop = true;
			}
			task.succeed(null);
			return true;
		default:
			return false;
		}
	}

	/** Ends the transfers of that type that the same sender started with the same command id. */
	private void cancel(DeviceTask task, int typeID) {
		synchronized (mRunning) {
			for (DeviceTask running : mRunning) {
				if (running.getTypeID() == typeID && running.getSender() == task.getSender() && running.getCmdID() == task.getCmdID()) {
					running.cancel();
				}
			}
		}
		task.succeed(null);
	}

	private boolean denyWrite(DeviceTask task) {
		if (mDevice.sessionCanWrite()) {
			return false;
		}
		task.fail(ErrorInfo.IDC_STRING_DEVICE_ERROE_20104201);
		return true;
	}

	/** Depth 0: the path itself (a probe); depth 1: what a folder holds, folders first, sorted and paged. */
	private void list(DeviceTask task, SendWebDavParam request, int depth, int page, int count, int sortMode, int sortDir) {
		File target = mDisk.resolve(request.getOpt());
		if (target == null || !target.exists()) {
			task.fail(ErrorInfo.METHOD_NOT_FOUND, NOT_FOUND);
			return;
		}
		List<File> folders = new ArrayList<>();
		List<File> files = new ArrayList<>();
		File[] children = depth == 0 ? null : target.listFiles();
		if (children == null) {
			(target.isDirectory() ? folders : files).add(target);
		}
		for (int i = 0; children != null && i < children.length; i++) {
			if (!children[i].getName().startsWith(".")) {
				(children[i].isDirectory() ? folders : files).add(children[i]);
			}
		}
		Comparator<File> order = order(sortMode, sortDir == 1);
		folders.sort(order);
		files.sort(order);
		List<File> all = new ArrayList<>(folders);
		all.addAll(files);
		if (page > 0 && count > 0) {
			int start = (int) Math.min((long) (page - 1) * count, all.size());
			all = all.subList(start, Math.min(all.size(), start + count));
		}
		String head = "http://" + request.getIP() + ":" + request.getPort();
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		ReceiveWebdavProfindFileList list = new ReceiveWebdavProfindFileList();
		for (File file : all) {
			ReceiveWebdavProfindFileInfo info = new ReceiveWebdavProfindFileInfo();
			info.setFileName(DeviceDisk.encode(file.getName()));
			info.setFilePath(head + mDisk.devicePath(file));
			info.setFileSize(String.valueOf(file.isDirectory() ? 0 : file.length()));
			info.setFileTime(time.format(new Date(file.lastModified())));
			info.setFileUserPerm(mDevice.sessionCanWrite() && file.canWrite() ? "rw" : "r");
			(file.isDirectory() ? list.getListFolderInfo() : list.getListAppInfo()).add(info);
		}
		task.succeed(list);
	}

	/** Sort modes 0 name, 1 time, 2 type, 3 size. */
	private static Comparator<File> order(int sortMode, boolean descending) {
		Comparator<File> byName = Comparator.comparing(file -> file.getName().toLowerCase(Locale.US));
		Comparator<File> order;
		if (sortMode == 1) {
			order = Comparator.comparingLong(File::lastModified);
		} else if (sortMode == 2) {
			order = Comparator.comparing(file -> file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.US));
		} else if (sortMode == 3) {
			order = Comparator.comparingLong(File::length);
		} else {
			order = byName;
		}
		order = order.thenComparing(byName);
		return descending ? order.reversed() : order;
	}

	private void download(DeviceTask task, String devicePath, String savePath, boolean goOn) {
		File from = mDisk.resolve(devicePath);
		if (from == null || !from.isFile()) {
			task.fail(ErrorInfo.METHOD_NOT_FOUND, NOT_FOUND);
			return;
		}
		File to = new File(DeviceDisk.decode(savePath));
		transfer(task, from, to, goOn ? to.length() : 0, ErrorInfo.ERROR_CODE_DOWN_FILE_OPEN, ErrorInfo.ERROR_CODE_DOWN_FILE_RECEIVE);
	}

	/** Writes the local file into the folder under the name, from the offset on (a resumed upload). */
	private void upload(DeviceTask task, String localFile, String folderPath, String saveName, long offset) {
		if (denyWrite(task)) {
			return;
		}
		File folder = mDisk.resolve(folderPath);
		String name = DeviceDisk.decode(saveName);
		if (folder == null || !folder.isDirectory() || name == null || name.isEmpty() || name.contains("/")) {
			task.fail(ErrorInfo.METHOD_NOT_FOUND, NOT_FOUND);
			return;
		}
		File from = new File(DeviceDisk.decode(localFile));
		File to = new File(folder, name);
		if (!from.isFile()) {
			task.fail(ErrorInfo.ERROR_CODE_UPLOAD_FILE_OPEN);
		} else if (to.isDirectory()) {
			task.fail(ErrorInfo.METHOD_NOT_ALLOWED, NOT_ALLOWED);
		} else {
			long start = Math.max(0, Math.min(offset, to.length()));
			transfer(task, from, to, start, ErrorInfo.ERROR_CODE_UPLOAD_FILE_OPEN, ErrorInfo.ERROR_CODE_UPLOAD_FILE_STREAM);
		}
	}

	private void transfer(final DeviceTask task, final File from, final File to, final long offset, final long openError,
			final long breakError) {
		mRunning.add(task);
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					copyBytes(task, from, to, offset, openError, breakError);
				} finally {
					mRunning.remove(task);
				}
			}
		}, "stand-in device transfer");
		worker.setDaemon(true);
		worker.start();
	}

	/** Copies from the offset to the end, with a progress answer for each percent, then the final answer. */
	private static void copyBytes(DeviceTask task, File from, File to, long offset, long openError, long breakError) {
		long delay = Long.getLong("wifidisk.device.chunkdelay", 0L);
		try (RandomAccessFile in = new RandomAccessFile(from, "r"); RandomAccessFile out = new RandomAccessFile(to, "rw")) {
			long total = in.length();
			long done = Math.min(offset, total);
			out.setLength(done);
			out.seek(done);
			in.seek(done);
			byte[] buffer = new byte[CHUNK];
			long start = System.currentTimeMillis();
			int shown = -1;
			int read;
			while ((read = in.read(buffer)) > 0) {
				if (task.isCancelled()) {
					break;
				}
				out.write(buffer, 0, read);
				done += read;
				int percent = (int) (done * 100 / total);
				if (percent != shown) {
					shown = percent;
					long bytesPerSecond = (done - offset) * 1000 / Math.max(1, System.currentTimeMillis() - start);
					task.progress(percent, (int) Math.min(Integer.MAX_VALUE, bytesPerSecond));
				}
				if (delay > 0) {
					Thread.sleep(delay);
				}
			}
			if (task.isCancelled()) {
				task.fail(breakError);
			} else {
				task.succeed(null);
			}
		} catch (FileNotFoundException e) {
			task.fail(openError);
		} catch (IOException | InterruptedException e) {
			task.fail(breakError);
		}
	}

	private void delete(DeviceTask task, File file) {
		if (denyWrite(task)) {
			return;
		}
		if (file == null || !file.exists()) {
			task.fail(ErrorInfo.METHOD_NOT_FOUND, NOT_FOUND);
		} else if (file.equals(mDisk.getFolder()) || !DeviceDisk.deleteTree(file)) {
			task.fail(ErrorInfo.METHOD_NOT_ALLOWED, NOT_ALLOWED);
		} else {
			task.succeed(null);
		}
	}

	private void makeFolder(DeviceTask task, File folder) {
		if (denyWrite(task)) {
			return;
		}
		if (folder == null || !folder.getParentFile().isDirectory()) {
			task.fail(ErrorInfo.METHOD_NOT_FOUND, NOT_FOUND);
		} else if (!folder.mkdir()) {
			task.fail(ErrorInfo.METHOD_NOT_ALLOWED, NOT_ALLOWED);
		} else {
			task.succeed(null);
		}
	}

	/** Checks source and target of a move or copy; false after answering the error. */
	private boolean checkPair(DeviceTask task, File from, File to) {
		if (denyWrite(task)) {
			return false;
		}
		if (from == null || !from.exists() || to == null || !to.getParentFile().isDirectory()) {
			task.fail(ErrorInfo.METHOD_NOT_FOUND, NOT_FOUND);
			return false;
		}
		String source = from.getPath();
		String target = to.getPath();
		// neither the shared folder itself, nor a target inside the source or holding it
		if (from.equals(mDisk.getFolder()) || to.equals(mDisk.getFolder()) || target.equals(source)
				|| target.startsWith(source + File.separator) || source.startsWith(target + File.separator)) {
			task.fail(ErrorInfo.METHOD_NOT_ALLOWED, NOT_ALLOWED);
			return false;
		}
		return true;
	}

	private static String key(File from, File to) {
		return from.getPath() + "\n" + to.getPath();
	}

	private void move(DeviceTask task, File from, File to) {
		if (!checkPair(task, from, to)) {
			return;
		}
		if (to.exists() || !from.renameTo(to)) {
			task.fail(ErrorInfo.METHOD_NOT_ALLOWED, NOT_ALLOWED);
			return;
		}
		CopyJob job = new CopyJob();
		job.mStatus = 1;
		job.mPercent = 100;
		mCopies.put(key(from, to), job);
		task.succeed(null);
	}

	/** Starts the copy (a target there is replaced) and answers at once; 2121 follows it. */
	private void copy(DeviceTask task, final File from, final File to) {
		if (!checkPair(task, from, to)) {
			return;
		}
		if (to.exists() && !DeviceDisk.deleteTree(to)) {
			task.fail(ErrorInfo.METHOD_NOT_ALLOWED, NOT_ALLOWED);
			return;
		}
		final CopyJob job = new CopyJob();
		mCopies.put(key(from, to), job);
		task.succeed(null);
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					copyTree(job, from, to, 0, DeviceDisk.treeSize(from), Long.getLong("wifidisk.device.chunkdelay", 0L));
					job.mPercent = 100;
					job.mStatus = 1;
				} catch (IOException | InterruptedException e) {
					DeviceDisk.deleteTree(to);
					job.mStatus = 0;
				}
			}
		}, "stand-in device copy");
		worker.setDaemon(true);
		worker.start();
	}

	private static long copyTree(CopyJob job, File from, File to, long done, long total, long delay)
			throws IOException, InterruptedException {
		if (from.isDirectory()) {
			if (!to.mkdir()) {
				throw new IOException("cannot make " + to);
			}
			File[] children = from.listFiles();
			for (int i = 0; children != null && i < children.length; i++) {
				done = copyTree(job, children[i], new File(to, children[i].getName()), done, total, delay);
			}
			return done;
		}
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[CHUNK];
			int read;
			while ((read = in.read(buffer)) > 0) {
				if (job.mStop) {
					throw new InterruptedException("copy stopped");
				}
				out.write(buffer, 0, read);
				done += read;
				job.mPercent = (int) (done * 100 / Math.max(1, total));
				if (delay > 0) {
					Thread.sleep(delay);
				}
			}
		}
		return done;
	}

	private void copySpeed(DeviceTask task, File from, File to) {
		if (from == null || to == null) {
			task.fail(ErrorInfo.METHOD_NOT_FOUND, NOT_FOUND);
			return;
		}
		CopyJob job = mCopies.get(key(from, to));
		ReceiveCopyFileSpeed speed = new ReceiveCopyFileSpeed();
		speed.setStatus(job != null ? job.mStatus : (to.exists() ? 1 : 0));
		speed.setProcess(job != null ? job.mPercent : 0);
		task.succeed(speed);
	}
}
