/*
 * Parses an MP3's leading tag block into FrameDataInfo entries, can read the trailing 128-byte
 * song record into SongInfo, and exposes the picture frame and that record. Each loadMP3 variant
 * reads a 10-byte header into DataInfo, whose getSize gives the tag block length, checks that
 * length against a limit, then hands the block to ID3ByHeadList. ID3ByHeadList appends to the
 * shared frameInfoList. No loader clears that list, so loading twice on one object accumulates
 * frames. Only loadMP3(String) reads the real file tail. deleteObject nulls the list, so nothing
 * that reads it should be called afterwards.
 */
package com.wd.app.tool;

import com.wd.audio.FrameData;
import com.wd.audiobean.DataInfo;
import com.wd.audiobean.FrameDataInfo;
import com.wd.audiobean.SongInfo;
import com.wd.log.LogRatoc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/*MP3文件读取*/
public class MP3 {

	/*标签头*/
	private DataInfo dataInfo;
	/*ID3标签列表*/
	private List<FrameDataInfo> frameInfoList= new ArrayList<FrameDataInfo>();
	/*标签尾*/
	private SongInfo songInfo;
	/*音频帧列表*/
	private List<FrameData> frameList;
	/*文件句柄*/
	private File file=null;
	
	/*最大标签头数据长度*/
	private static final long HEND_SIZE=1024*1024*5;

	/*构建函数*/
	public MP3(){
		
	}
	
	/*构建函数*/
	public MP3(byte[] rData) throws Exception{
		loadMP3(rData);
	};
	
	/*构建函数*/
	public MP3(String rFileName) throws Exception{
		loadMP3(rFileName);
	};
	
	/*构建函数*/
	public MP3(String rFileName,boolean LyricTag) throws Exception{
		loadMP3(rFileName,LyricTag);
	};
	
	/*构建函数*/
	public MP3(InputStream rStream) throws Exception{
		loadMP3(rStream);
	};
	
	/*从文件路径来加载*/
	public void loadMP3(String rFileName) throws Exception {
		// This overload clears file in finally, so deleteMp3File cannot follow it; only
		// loadMP3(String, boolean) leaves the handle set.
		file=new File(rFileName);		
		/*读取Data Info[10]、ID3、SongInfo[128]*/
		FileInputStream fis=null;	
		try {		
			fis=new FileInputStream(file);
			/*Data Info[10]*/
			byte[] header=new byte[10];
			fis.read(header,0,header.length);
			dataInfo=new DataInfo(header);
            /*验证文档可操作性*/
            if(dataInfo.getSize()<0||dataInfo.getSize()>file.length()){
                // A size beyond the file length means the header cannot be trusted; returning here
                // still runs finally, so the stream is closed.
                return;
            }
			/*ID3*/
			byte[] framDatas=new byte[dataInfo.getSize()];
			fis.read(framDatas,0,framDatas.length);
			ID3ByHeadList(framDatas);
			/*SongInfo[128]*/
			fis.skip(file.length()-128-10-framDatas.length);
			byte[] songs=new byte[128];
			fis.read(songs,0,songs.length);
			songInfo=new SongInfo(songs,frameInfoList);

		}catch (IOException e) {
			/*写入日志*/
			LogRatoc.writeMsg(this, 2049, "文件读取错误："+file.getAbsolutePath()+" 文件长度不足128。");	
			/*写入日志*/
			LogRatoc.writeMsg(e);		
		}finally{
			/*关闭文件IO*/
			if(fis!=null)fis.close();
			/*清除掉无辜文档句柄*/
			file=null;
			/*回收垃圾*/
			System.gc();
		}
	}
	
	/*从文件路径来加载，可选加载内容*/
	public void loadMP3(String rFileName,boolean LyricTag) throws Exception {
		// LyricTag is not read. Unlike loadMP3(String), file stays set afterwards, which
		// deleteMp3File relies on, and no SongInfo is built.
		file=new File(rFileName);		
		/*读取Data Info[10]、ID3*/
		FileInputStream fis=null;	
		try {		
			fis=new FileInputStream(file);
			/*Data Info[10]*/
			byte[] header=new byte[10];
			fis.read(header,0,header.length);
			dataInfo=new DataInfo(header);
            /*验证文档可操作性*/
            if(dataInfo.getSize()<0||dataInfo.getSize()>file.length()){
                return;
            }
            /*标签头数据未超过上限时才读取*/
            if(dataInfo.getSize()<HEND_SIZE){
    			/*ID3*/
    			byte[] framDatas=new byte[dataInfo.getSize()];
    			// Reached only when the size is under HEND_SIZE (5,242,880 bytes); larger tag
    			// blocks are skipped and the frame list stays unchanged.
    			fis.read(framDatas,0,framDatas.length);
    			ID3ByHeadList(framDatas);
            	
            }
		}catch (IOException e) {
			/*写入日志*/
			LogRatoc.writeMsg(this, 2049, "文件读取错误："+file.getAbsolutePath()+" 文件长度不足128。");	
			/*写入日志*/
			LogRatoc.writeMsg(e);		
		}catch (Exception e) {
			/*写入日志*/
			LogRatoc.writeMsg(e);				
		}finally{
			/*关闭文件IO*/
			if(fis!=null)fis.close();
			/*回收垃圾*/
			System.gc();
		}
	}
	/*来自输入流的加载*/
	public void loadMP3(InputStream rStream) throws Exception {
		/*声明数据缓存*/
		byte[] header=new byte[10];
		// The caller's stream is closed in finally, on the early return as well.
		try {		
			/*Data Info[10]*/
			rStream.read(header,0,header.length);
			dataInfo=new DataInfo(header);
            // A stream has no known length to check against, so a fixed 50 MiB (52,428,800 bytes)
            // cap is used instead.
            if(dataInfo.getSize()<0||dataInfo.getSize()>1024*1024*50){
                //超过50M，按照坏文件处理
                return;
            }
			/*ID3*/
			byte[] framDatas=readBlock(rStream,dataInfo.getSize());
			// readBlock may return fewer bytes than getSize when the stream ends early; parsing
			// then stops at the first frame that runs short.
			ID3ByHeadList(framDatas);

		}catch (IOException e) {
			/*写入日志*/
			LogRatoc.writeMsg(this, 2049, "文件读取错误："+(file!=null?file.getAbsolutePath():"输入流")+" 文件长度不足128。");	
			/*写入日志*/
			LogRatoc.writeMsg(e);		
		}finally{
			/*关闭流*/
			rStream.close();
			/*回收垃圾*/
			System.gc();
		}
	}
	
	/*来自内存的加载*/
	public void loadMP3(byte[] rBuff) throws Exception {
		/*当前指针头*/
		int offset=0;
		try {		
			try {
				/*Data Info[10]*/
				byte[] header=new byte[10];
				System.arraycopy(rBuff, offset, header, 0, header.length);
				dataInfo=new DataInfo(header);
	            /*验证文档可操作性*/
	            if(dataInfo.getSize()<0||dataInfo.getSize()>rBuff.length-header.length){
	                // The bound subtracts the 10 header bytes already consumed, so header plus tag
	                // must fit inside rBuff.
	                return;
	            }
				/*ID3*/
				byte[] framDatas=new byte[dataInfo.getSize()];
				offset+=header.length;
				System.arraycopy(rBuff, offset, framDatas, 0, framDatas.length);
				ID3ByHeadList(framDatas);
				/*SongInfo[128]*/
				byte[] songs=new byte[128];
				// The 128-byte record is newly allocated and not filled from rBuff; SongInfo
				// receives it together with the parsed frame list.
				songInfo=new SongInfo(songs,frameInfoList);
			}catch (IOException e) {
				/*写入日志*/
				LogRatoc.writeMsg(this, 2049, "文件读取错误："+file.getAbsolutePath()+" 文件长度不足128。");	
				/*写入日志*/
				LogRatoc.writeMsg(e);		
			}

		}finally{
			/*回收垃圾*/
			System.gc();
		}
	}
	
	/*从流中读取至多size字节，流提前结束时返回已读取的部分*/
	private static byte[] readBlock(InputStream in,int size) throws IOException{
		// The initial capacity is min(size, 8192), so a small tag does not allocate a full chunk.
		ByteArrayOutputStream out=new ByteArrayOutputStream(Math.min(size,8192));
		byte[] buf=new byte[8192];
		int remain=size;
		while(remain>0){
			// Each pass asks only for the bytes still missing. For size 20,000, from a stream that
			// fills every request, the reads are 8,192, 8,192, then 3,616.
			int n=in.read(buf,0,Math.min(buf.length,remain));
			// A result of -1 means end of stream; the data collected so far is returned instead of
			// an error.
			if(n<0)break;
			out.write(buf,0,n);
			remain-=n;
		}
		return out.toByteArray();
	}

	/*将4位数据单元合并为标签数据长度值*/
	public int getDataSize(byte[] data){
		int result=0;
		/*按大端字节序合并四个字节*/
        result|=~0xffffff&(int)data[0]<<24;
        result|=0xff0000&(int)data[1]<<16;
        result|=0xff00&(int)data[2]<<8;
        result|=(int)data[3]&0xff;
		/*输出大小*/
		return result;
	} 	
	
	/*获取标准ID3标签*/
	private List<FrameDataInfo> ID3ByHeadList(byte[] datas){
		/*当前指针头*/
		int offset=0;
		/*开始处理数据*/
		try{
			// Each frame is a 10-byte header (4-byte ID, 4-byte length, 2 flag bytes) followed by
			// its data, and the loop ends once 10 or fewer bytes remain. A zero length advances
			// only past the header, so zero padding is walked 10 bytes at a time. A negative
			// length ends parsing. A length that overruns the block makes arraycopy throw; that is
			// caught and logged, and the frames already added are kept.
			while(offset<datas.length){
				/*判断后续数据长度是否足以存储信息*/
				if(datas.length-offset<=10)return frameInfoList;
				/*获取标签头*/
				byte[] frameHeader=new byte[4];
				System.arraycopy(datas, offset, frameHeader, 0, frameHeader.length);
				offset+=frameHeader.length;
				/*获取标签数据长度*/
				byte[] size=new byte[4];
				System.arraycopy(datas, offset, size, 0, size.length);
				offset+=size.length;
				/*获取标签flag*/
				byte[] flag=new byte[2];
				System.arraycopy(datas, offset, flag, 0, flag.length);
				offset+=flag.length;
				/*判断标签的长度*/
				int dataLeng=getDataSize(size);
				/*判断解析数据是否有效*/
				if(dataLeng<0)return frameInfoList;
				/*判断内容长度是否为0*/
				if(dataLeng!=0&&dataLeng<=datas.length){
					/*初始化数据*/
					byte[] frameData=new byte[dataLeng];
					/*拷贝内存数据*/
					System.arraycopy(datas, offset, frameData, 0, frameData.length);
					/*当前指针偏移*/
					offset+=frameData.length;
					/*更新标签头名称*/
					String frameHead=new String(frameHeader);
					/*装载标签信息*/
					FrameDataInfo frame=new FrameDataInfo();
					/*加载数据*/
					frame.setFrameHead(frameHead);
					// The ID is decoded with the platform default charset and passed both as the
					// stored head and alongside the data to setFrameData.
					frame.setFrameData(frameData, frameHead);
					/*增加队列*/
					frameInfoList.add(frame);
				}
			}
		}catch (Exception e) {
			/*写日志*/
			LogRatoc.writeMsg(e);
		}finally{
			/*回收垃圾*/
			System.gc();			
		}
		/*返回数据*/
		return frameInfoList;
	}

	/*来自ID3V2早期版本的获取*/
	public int getID3ByHeadList(int offset,byte[] datas){
		// Older layout: a 3-byte ID, 2 bytes skipped without copying, then a one-byte length from
		// 0 to 255. The returned offset points past the frame so the caller can walk the next one;
		// for example, a length byte of 0x20 at offset 0 returns 6+32 = 38. When 10 or fewer bytes
		// remain, the offset is returned unchanged.
		try{
			/*判断后续数据长度是否足以存储信息*/
			if(datas.length-offset<=10)return offset;
			/*获取标签头*/
			byte[] frameHeader=new byte[3];
			System.arraycopy(datas, offset, frameHeader, 0, frameHeader.length);
			@SuppressWarnings("unused")
			String frameHead=new String(frameHeader,"UTF-8");
			offset+=frameHeader.length;
			/*跳过标签flag*/
			byte[] flag=new byte[2];
			offset+=flag.length;
			/*获取标签数据长度*/
			byte[] size=new byte[1];
			System.arraycopy(datas, offset, size, 0, size.length);
			offset+=size.length;
			/*判断标签的长度*/
			int dataLeng=size[0]&0xff;
			/*判断解析数据是否有效*/
			if(dataLeng<0)return offset;
			/*判断内容长度是否为0*/
			if(dataLeng!=0&&dataLeng<=datas.length){
				/*初始化数据*/
				byte[] frameData=new byte[dataLeng];
				/*拷贝内存数据*/
				System.arraycopy(datas, offset, frameData, 0, frameData.length);
				/*当前指针偏移*/
				offset+=frameData.length;
				/*更新标签头名称*/
				String frameHeadV2=new String(frameHeader);
				/*装载标签信息*/
				FrameDataInfo frame=new FrameDataInfo();
				/*加载数据*/
				frame.setFrameHead(frameHeadV2);
				frame.setFrameData(frameData, frameHeadV2);
				/*增加队列*/
				frameInfoList.add(frame);
			}
		}catch (UnsupportedEncodingException e) {
			/*写日志*/
			LogRatoc.writeMsg(e);
		}
		/*返回数据*/
		return offset;
	}

	/*解析音频帧列表*/
	private void analyseFrame(byte[] buff) throws Exception{
		/*生成帧队列*/
		frameList=new LinkedList<FrameData>();
		/*当前的指针偏移位置*/
		int offset=0;
		try{
			// Each audio frame is a 4-byte header from which FrameData computes getBitSize, and
			// that many following bytes become its data. A non-positive size moves on past the
			// header only. The scan returns without adding the current frame once its header or
			// data reaches the buffer end; an overrun throws and is logged. The list is replaced
			// on every call.
			while(offset<buff.length){
				byte[] frameHeader=new byte[4];
				System.arraycopy(buff, offset, frameHeader, 0, frameHeader.length);
				offset+=frameHeader.length;
				/*判断帧位置是否正确*/
				if(offset>=buff.length)return;
				/*初始化帧数据长度*/
				FrameData frame=new FrameData(frameHeader);
				/*数据长度*/
				int size=frame.getBitSize();
				/*判断帧头数据是否正*/
				if(size>0){
					/*初始化数据部分*/
					byte[] frameData=new byte[size];
					/*输出帧信息日志*/
					LogRatoc.writeMsg(this, 2049, "SIZE:"+size+"  获取源数组开始位置:"+offset+"  新数组大小:"+frameData.length+"  长度： "+frame.getBitSize()+"  总大小："+buff.length);
					/*数据赋值*/
					System.arraycopy(buff, offset, frameData, 0, frame.getBitSize());
					/*更新指针位置*/
					offset+=frame.getBitSize();
					/*判断是否结束*/
					if(offset<buff.length){
						/*音频数据赋值*/
						frame.setBitData(frameData);
						/*增加到数据中*/
						frameList.add(frame);
					}else{
						return;
					}
				}
			}
		}catch (Exception e) {
			/*写入日志*/
			LogRatoc.writeMsg(e);
		}finally{
			/*回收垃圾*/
			System.gc();
		}
	}

    /*删除文件*/
    public void deleteMp3File(){
        // file is set only by loadMP3(String, boolean) and is cleared by loadMP3(String).
        file.delete();
    }												
	
	/*获取Bitmap*/
	public byte[] getBitmapData(){
		/*数据*/
		byte[] bitData=null;
		/*判断是否存在图像*/
		for(int i=0;i<frameInfoList.size();i++){
			// Returns the data of the first APIC frame in load order, or null when none was
			// parsed.
			if(frameInfoList.get(i).getFrameHead().equals("APIC")){
				bitData=frameInfoList.get(i).getFrameData();
				return bitData;
			}
		}
		/*返回数据*/
		return bitData;
	}

	/*获取文件关于歌曲的其他信息*/
	public SongInfo getSongInfo(){
		// Null unless loadMP3(String) reached its final read or loadMP3(byte[]) completed.
		return songInfo;
	}
	
	/*释放对象*/
	public void deleteObject(){
		/*标签头数据清除*/
		for(int i=0;i<frameInfoList.size();i++){
			// Each frame's data is cleared before the list is dropped; afterwards frameInfoList is
			// null, so getBitmapData and the loaders cannot be used on this object.
			frameInfoList.get(i).clearFrameData();
		}
		/*清理最大参考量来加速回收*/
		frameInfoList=null;
		songInfo=null;
		dataInfo=null;
		/*垃圾回收*/
		System.gc();
	}
}
