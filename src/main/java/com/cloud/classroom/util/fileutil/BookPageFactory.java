/*
 * Paginates a text buffer into screen pages and draws them on a Canvas, with the heading text
 * shown in a highlight colour. intCataLogData loads a TxtCatalogBean: its text becomes a byte
 * array, and its name is wrapped into titleLines. Paging works on byte offsets. pageDown reads
 * newline-terminated paragraphs forward from bufferEnd and wraps them to the paint width. pageUp
 * walks paragraphs backward from bufferBegin. nextPage and prePage combine these and keep the two
 * offsets consistent, and onDraw renders whatever page list is current.
 */
package com.cloud.classroom.util.fileutil;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.cloud.classroom.bean.TxtCatalogBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookPageFactory {

	 
	private int dayTextColor = Color.parseColor("#232323");
	private int dayBackgroundColor = Color.parseColor("#ffd0c7b6");
	private int nightTextColor = Color.parseColor("#737272");
	private int nightBackgroundColor = Color.parseColor("#ff232323");
 
	/**
	 * Picks the day or night colour pair; the text colour is fixed into the paints when they are
	 * built, so changing this needs initPaints to run again.
	 */
	private boolean lightOn = true;//白天是否开启
 
	public static final int MinTxtFont = 18;
	public static final int MaxTxtFont = 32;

 
	private int fontSize = MinTxtFont;//字体大小
	private Typeface typeface = null;//字体
	private int lineSpacing = 15;//行间距
 
	private boolean firstPageFlag = false;//是否是第一页
	private boolean lastPageFlag = false;//是否是最后一页
	private Paint textPaint;//画笔
	private Vector<String> pageLines = new Vector<String>();//当前页面的内容行集合
	private Paint highlightPaint;//标题画笔
	//记录缓冲区开始和结束
	private int bufferBegin = 0;
	private int bufferEnd = 0;
	//缓冲块数据
	private TxtCatalogBean catalogBean;
	private byte[] bufferBytes;
	private int bufferLength = 0;
	//编码
	private String encoding = "UTF-8";
	private int topMargin = 35, leftMargin = 35;//边距
 	
	/**
	 * Wrapped lines of the catalog name; onDraw highlights any page line whose text equals one of
	 * these.
	 */
	private Vector<String> titleLines = new Vector<String>();//标题集合
	private String firstLineStr = "";
	//显示区的宽、高，字体的宽、高，我们需要的行数。

	private float textHeight;
	private int lineCount;

	private int viewHeight;
 	private float textWidth;
 	private int viewWidth;

 
	public BookPageFactory(int width, int height,int fontSize) {
	
		viewWidth = width;
		viewHeight = height;
		this.fontSize = fontSize;
		//绘制相关参数初始化
		initPaints(this.fontSize,this.typeface);
		//布局相关参数
		textWidth = viewWidth - 2 * leftMargin;
	 
		textHeight = viewHeight - 2 * topMargin;
		// Rows of fontSize plus lineSpacing that fit, minus one; e.g. height 800 gives textHeight
		// 730, and with size 18 that is 730 / 33 = 22.1, truncated to 22, so 21 lines.
		lineCount = (int) (textHeight / (fontSize + lineSpacing)) - 1;// 每页可以显示的行数
		
	}
	


 


	private Vector<String> copyPageLines(Vector<String> pageLines) {
		Vector<String> result = new Vector<String>();
		for(String line : pageLines){
			result.add(line);
		}
		return result;
	}



     /**
     * 分割标题内容
     */
	private void splitCatalogLines() {
		// Wraps the name to textWidth with breakText, pulling any punctuation that follows a break
		// onto the same line so no title line starts with it.
		String strParagraph =catalogBean.getCatalogName();
		while (strParagraph.length() > 0) {
			int nSize = textPaint.breakText(strParagraph, true, textWidth, null);
			String lineSring=strParagraph.substring(0, nSize);
			int nSizeCheck= checkPunct(lineSring, strParagraph.substring(nSize));
			if(nSizeCheck>0){
				nSize=nSize+nSizeCheck;
				lineSring=strParagraph.substring(0, nSize);
			}
			titleLines.add(lineSring);
			strParagraph= strParagraph.substring(nSize);
		}
    }
	/**
	 * Rebuilds both paints from scratch, so colour, size and typeface changes only take effect
	 * through this method.
	 */
	private void initPaints(int fontSize,Typeface typeface) {
 		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
 
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setTextSize(fontSize);
		if(typeface!=null){
			textPaint.setTypeface(typeface);
		}
		
		textPaint.setColor(getTextColor());
		highlightPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		highlightPaint.setTextAlign(Paint.Align.LEFT);
		highlightPaint.setTextSize(fontSize);
		if(typeface!=null){
			highlightPaint.setTypeface(typeface);
		}
		highlightPaint.setColor(Color.parseColor("#ad0101"));
	}
  
	private int getTextColor() {
		return lightOn ?dayTextColor: nightTextColor;
	}

	private int getBackgroundColor() {
		return lightOn ? dayBackgroundColor : nightBackgroundColor;
	}
 
	
	/**
	 * Counts how many consecutive ASCII punctuation characters open the second argument; e.g.
	 * ",.abc" matches ',' then '.', then fails on "abc", giving 2. The first argument is not read.
	 */
	public int checkPunct(String target,String regex){
		Pattern pattern = Pattern.compile("^\\p{Punct}",Pattern.UNIX_LINES);
		Matcher matcher = pattern.matcher(regex);  
		int i=0;
		while(matcher.find()){
			i++;
			matcher = pattern.matcher(regex.substring(i));  
		}
		return i;
	}
    
    
	/**
	 * Reads forward from bufferEnd rather than bufferBegin, so right after intCataLogData it
	 * yields the first page.
	 */
	public void currentPage() {// 当前页
		pageLines.clear();
		pageLines = pageDown();

	}

	public int getBuffBegin() {// 当前缓存区的开始位置
		return bufferBegin;
	}
    
	/**
	 * Paginates the whole buffer once, from offset 0 until bufferEnd reaches the end, and stores
	 * the pages and their count on the bean. An empty buffer still yields one page with no lines.
	 */
	public int getCataLogPageBeanList(TxtCatalogBean catalogBean){//获取目录页面数据
		intCataLogData(catalogBean);
		int i = 0;
		ArrayList<TxtCatalogBean.PageBean> pageBeanList = new ArrayList<TxtCatalogBean.PageBean>();
		Vector<String> lines = pageDown();//第一页数据
		TxtCatalogBean.PageBean pageBean = new TxtCatalogBean.PageBean(lines, 0);//第一页数据存入到集合中
		pageBeanList.add(pageBean);
		while (!islastPage()) {
			   i++;
			   nextPage();
			   // nextPage clears the old pageLines vector before replacing it, so storing
			   // pageLines itself would leave every earlier PageBean empty.
			   lines = copyPageLines(pageLines);
			   pageBean = new TxtCatalogBean.PageBean(lines, i);
			   pageBeanList.add(pageBean);
		}
	
		catalogBean.setTotalPageNum(pageBeanList.size());
		catalogBean.setPageBeanList(pageBeanList);
		return pageBeanList.size();
	}
 
	public String getFirstLineText() { // 获的当前页第一行的内容
		if (pageLines.size() > 0) {
			return pageLines.get(0);
		} else {
			return "";
		}
	}

	public String getFirtLineStr()
	{
		return firstLineStr;
	}

	public int getFontSize() {
		return fontSize;
	}
 
	public int getLineCount() {
		return lineCount;
	}
	
	public TxtCatalogBean getTxtCatalog(){
		return catalogBean;
	}
 
	@SuppressLint("WrongCall")
	public void intCataLogData(TxtCatalogBean catalogBean) {//载入数据
		this.catalogBean=catalogBean;
		// Encodes with the platform default charset, while pageDown decodes with the encoding
		// field; the byte offsets assume these agree.
		bufferBytes = catalogBean.getBufferStr().getBytes();
		this.bufferLength = bufferBytes.length;
		bufferBegin = 0;
		bufferEnd = 0;
		pageLines.clear();
		titleLines.clear();
		this.firstPageFlag = true;//设置第一页数据
		this.lastPageFlag = false;//最后一页数据
		pageLines = new Vector<String>();
		titleLines = new Vector<String>();
		splitCatalogLines();//标题内容
		System.gc();
	}

	public boolean isTurnOnLight() {
		return lightOn;
	}
    
	
	/**
	 * Also clamps a negative bufferBegin to 0 as a side effect.
	 */
	public boolean isfirstPage() {// 是否是第一页
		if (bufferBegin <= 0) {
			bufferBegin = 0;
			firstPageFlag = true;
		} else {
			firstPageFlag = false;
		}
		return firstPageFlag;
	}

	public boolean islastPage() {// 是否是最后一页
		if (bufferEnd >= bufferLength) {
			lastPageFlag = true;
		} else {
			lastPageFlag = false;
		}

		return lastPageFlag;
	}

	/**
	 * Does nothing once bufferEnd has reached the end. Otherwise the old end becomes the new
	 * start, and pageDown moves bufferEnd past the new page.
	 */
	public void nextPage() {// 下一页
		if (bufferEnd >= bufferLength) {
			lastPageFlag = true;
			return;
		} else {
			lastPageFlag = false;
		}
		pageLines.clear();
		bufferBegin = bufferEnd;// 结尾位置变成开始位置
		pageLines = pageDown();// 刷新pageLines
		if (bufferEnd >= bufferLength) {
			lastPageFlag = true;
		}
	}
	/**
	 * If no page is loaded, it loads one from bufferEnd first. The first baseline sits at
	 * topMargin plus one row, e.g. 35 + 18 + 15 = 68, and each later line is one more row down.
	 */
	public void onDraw(Canvas c) {
	    if (pageLines.size() == 0) {
	        Log.v("BookPageFactory","数据重新加载");
	    	pageLines = pageDown();
	    }
	    if (pageLines.size() > 0) {
	        c.drawColor(getBackgroundColor());
	        float y=topMargin;
	        for (String strLine : pageLines) {
				y+=fontSize+lineSpacing;
				if(titleLines.contains(strLine)){
					c.drawText(strLine, leftMargin, y, highlightPaint);
				}else{
					c.drawText(strLine, leftMargin, y, textPaint);
				}
	        }
	        // Remembered so callers can read the first line of the last page drawn through
	        // getFirtLineStr.
	        firstLineStr = pageLines.get(0);
	    }
	}

	/**
	 * Draws a caller-supplied page, such as one stored in a PageBean. A fallback pageDown here
	 * fills only the local parameter, and the pageLines field is left unchanged.
	 */
	public void onDraw(Canvas c, Vector<String> pageLines2) {
		 if (pageLines2.size() == 0) {
		        Log.v("BookPageFactory","数据重新加载");
		    	pageLines2 = pageDown();
		    }
		    if (pageLines2.size() > 0) {
		        c.drawColor(getBackgroundColor());
		        float y=topMargin;
		        for (String strLine : pageLines2) {
					y+=fontSize+lineSpacing;
					if(titleLines.contains(strLine)){
						c.drawText(strLine, leftMargin, y, highlightPaint);
					}else{
						c.drawText(strLine, leftMargin, y, textPaint);
					}
		        }
		        firstLineStr = pageLines2.get(0);
		    }
	}
	/**
	 * Collects up to lineCount wrapped lines starting at bufferEnd and advances bufferEnd past
	 * what it used. It does not move bufferBegin, so callers set that first.
	 */
	public Vector<String> pageDown() {//页面数据
		String params = "";
		Vector<String> lines = new Vector<String>();
		while (lines.size() < lineCount && bufferEnd < bufferLength) {
			byte[] paraBuf = readParagraphForward(bufferEnd);//返回一个段落的字节数组
			bufferEnd += paraBuf.length;//接着往上加上开始下一个段落
			try {			
				params = new String(paraBuf, encoding);
			} catch (UnsupportedEncodingException e) {
				 Log.e("BookPageFactory","pageDown->转换编码失败", e);
			}
			final String lineSeparator ;
			// Only one separator style is removed per paragraph, and it is remembered so its bytes
			// can be counted when rewinding.
			if(params.indexOf("\r\n") != -1){
				lineSeparator = "\r\n";
				params = params.replaceAll("\r\n", "");//删除换行符
			}else if(params.indexOf("\n") != -1){
				lineSeparator = "\n";
				params = params.replaceAll("\n", "");//删除换行符
			}else{
				lineSeparator = "";
			}
			// A blank paragraph (only a newline) still takes one empty line, which keeps blank
			// lines in the layout.
			if(params.length()==0){
				lines.add(params);
			}
			while (params.length() > 0) {
				int nSize = textPaint.breakText(params, true, textWidth, null);//返回可以绘制的文字长度
				String tmp=params;
				String lineSring=params.substring(0, nSize);
				String strRemain=params.substring(nSize);
				if(TextUtils.isEmpty(strRemain)){
				}else{
					int nSizeCheck= checkPunct(lineSring, strRemain);
					Log.v("BookPageFactory",lineSring);
					Log.v("BookPageFactory",nSizeCheck+"");
					if(nSizeCheck>0){
						nSize=nSize+nSizeCheck;
						lineSring=tmp.substring(0, nSize);
					}
				}
				lines.add(lineSring);
				params = params.substring(nSize);
				if (lines.size() >= lineCount) {
					break;
				}
			}
			// If the page filled mid-paragraph, bufferEnd steps back by the bytes of the unused
			// text plus its separator. For example, a 100-byte paragraph whose last 39 chars plus
			// "\n" are unused moves bufferEnd back 40, so the next page starts with those chars.
			if (params.length() != 0) {
				try {
					bufferEnd -= (params+lineSeparator).getBytes(encoding).length;
				} catch (UnsupportedEncodingException e) {
					Log.e("BookPageFactory","pageDown->记录结束点位置失败", e);
				}
			}
		}
		return lines;
	}

	/**
	 * Moves bufferBegin backward one whole paragraph at a time, until at least lineCount lines are
	 * gathered or the buffer start is reached.
	 */
	public void pageUp() {//上页
		if (bufferBegin <0) {
			bufferBegin = 0;
		}
		Vector<String> lines = new Vector<String>();
		String strParagraph = "";
		while (lines.size() < lineCount && bufferBegin > 0) {
			Vector<String> paraLines = new Vector<String>();
			byte[] paraBuf = readParagraphBack(bufferBegin);//段落数据
			bufferBegin -= paraBuf.length;
			try {
				strParagraph = new String(paraBuf, encoding);
			} catch (UnsupportedEncodingException e) {
				Log.e("BookPageFactory","pageUp->转换编码失败", e);
			}
			strParagraph = strParagraph.replaceAll("\r\n", "");
			strParagraph = strParagraph.replaceAll("\n", "");

			if(strParagraph.length()==0){
				paraLines.add(strParagraph);
			}
			while (strParagraph.length() > 0) {
				int nSize = textPaint.breakText(strParagraph, true, textWidth,null);
				String tmp=strParagraph;
				String lineSring=strParagraph.substring(0, nSize);
				String strRemain=strParagraph.substring(nSize);
				if(TextUtils.isEmpty(strRemain)){
				}else{
					int nSizeCheck= checkPunct(lineSring, strRemain);
					Log.v("BookPageFactory",lineSring);
					Log.v("BookPageFactory",nSizeCheck+"");
					if(nSizeCheck>0){
						nSize=nSize+nSizeCheck;
						lineSring= tmp.substring(0, nSize);
					}
				}
				paraLines.add(strParagraph.substring(0, nSize));
				strParagraph = strParagraph.substring(nSize);
			}
			// Paragraphs are read last-to-first, so each one's lines go in front to keep reading
			// order.
			lines.addAll(0, paraLines);//把新增加的段落行插入到最前面
		}
		// Whole paragraphs can overshoot the page. Excess leading lines are dropped, and
		// bufferBegin is advanced by their encoded byte length so the page ends where the previous
		// one began.
		while (lines.size() > lineCount) {//行数超过每页行数
			try {
				bufferBegin+=lines.get(0).getBytes(encoding).length;
				lines.remove(0);
			} catch (UnsupportedEncodingException e) {
				Log.e("BookPageFactory","pageUp->记录起始点位置失败", e);
			}
		}
		// Collapses the range so the following pageDown reflows forward from the new start;
		// prePage relies on this call order.
		bufferEnd = bufferBegin;
	}
  
	
	/**
	 * At offset 0 it only marks the first page. Otherwise pageUp finds the earlier start and
	 * pageDown rebuilds the lines from there.
	 */
	public void prePage() {//上一页
		if (bufferBegin <= 0) {
			bufferBegin = 0;
			firstPageFlag = true;
		} else {
			firstPageFlag = false;
			pageLines.clear();
			pageUp();
			pageLines = pageDown();
			if (bufferBegin <= 0) {
				bufferBegin = 0;
				firstPageFlag = true;
			}
			 
		}
	}

    public void setBuffBegin(int position) {//设置缓冲区字节数组开始位置
		this.bufferBegin = position;
	}

	public void setBuffEnd(int position) {//设置当前页面字节数组结束位置
		this.bufferEnd = position;
		
	}

    public void setFontSize(int fontSize,Typeface typeface)
    {
		this.fontSize = fontSize;
		this.typeface =typeface;
		initPaints(fontSize,typeface);
		 
		// textWidth and the buffer offsets stay the same, so only the number of lines per page and
		// the glyph metrics change.
		lineCount = (int) (textHeight / (fontSize + lineSpacing)) - 1;// 每页可以显示的行数
    }
 
	/**
	 * Paints are rebuilt because text colour is set on them, while the background colour is read
	 * fresh at each draw.
	 */
	public void turnOnLight(boolean light) {
		this.lightOn = light;
		initPaints(fontSize,typeface);
	}
	
	/**
	 * 获取一个段落的内容
	 * 
	 * @param fromPos
	 * @return
	 */
	protected byte[] readParagraphBack(int fromPos) {//获取一段落数据
		// Scans backward from just before fromPos for the previous newline. It returns the bytes
		// from just after that newline up to fromPos, or from offset 0 if none is found. For
		// example, with "ab\ncd\n" and fromPos 6, the newline at 5 is skipped as the paragraph's
		// own terminator, the one at 2 is found, and "cd\n" is returned.
		int nEnd = fromPos;
		int i;
		byte b0, b1;		
		if(encoding.equals("UTF-16LE")){
			i = nEnd - 2;			
			while (i>0) {
				b0 = bufferBytes[i];
				b1 = bufferBytes[i + 1];
				// The i != nEnd-2 test skips the newline that ends the paragraph being read, so
				// the scan finds the one before it.
				if (b0 == 0x0a && b1 == 0x00&&i!=nEnd-2) {
					i += 2;
					break;
				}	
				i--;
			}
			
		}else if(encoding.equals("UTF-16BE")){
			i = nEnd - 2;			
			while (i>0) {
				b0 = bufferBytes[i];
				b1 = bufferBytes[i + 1];
				if (b0 == 0x00 && b1 == 0x0a&&i!=nEnd-2) {
					i += 2;
					break;
				}	
				i--;
			}
		}
		else{
			i = nEnd - 1;
			while (i>0) {
				b0 = bufferBytes[i];
				if (b0 == 0x0a&&i!=nEnd-1) {
					i++;
					break;
				}
				i--;
			}
		}
		if(i<0){
			i=0;
		}
		int nParaSize = nEnd - i;//段落数据大小
		int j;
		byte[] buf = new byte[nParaSize];
		for (j = 0; j < nParaSize; j++) {
			buf[j] = bufferBytes[i + j];
		}
		return buf;
	}
  
	
	/**
	 * 读取下一段落
	 * 
	 * @param curEnd
	 * @return
	 */
	protected byte[] readParagraphForward(int curEnd) {
		// Returns the bytes from curEnd through the next newline, inclusive, or up to the buffer
		// end. For example, "ab\ncd" from 0 gives the 3 bytes "ab\n", so the caller's bufferEnd
		// lands on 'c'.
		int i;
		byte b0, b1;
		if(encoding.equals("UTF-16LE")){
			i = curEnd;
			while (i < bufferLength - 1) {
				b0 = bufferBytes[i++];
				b1 = bufferBytes[i++];
				if (b0 == 0x0a && b1 == 0x00) {
					break;
				}
			}
		}else if(encoding.equals("UTF-16BE")){
			i = curEnd;
			while (i < bufferLength - 1) {
				b0 = bufferBytes[i++];
				b1 = bufferBytes[i++];
				if (b0 == 0x00 && b1 == 0x0a) {
					break;
				}
			}
		}	
		else{
			i = curEnd;//i的值开始为段落的开始位置
			while (i < bufferLength) {//当前缓冲区在当前页面结束位置到缓冲区字节数组结束之前
				b0 = bufferBytes[i++];
				if (b0 == 0x0a) {//换行符
					break;
				}
			}
		}

		// i has already passed the newline byte(s), so the copy includes the terminator that
		// pageDown later strips.
		int nParaSize = i - curEnd;
		byte[] buf = new byte[nParaSize];
		for (i = 0; i < nParaSize; i++) {
			buf[i] = bufferBytes[curEnd + i];
		}
		return buf;
	}
}
