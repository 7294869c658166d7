/*
 * Stores and reads product rows and textbook-chapter rows of the productSource table, with SQL
 * built as strings and run through DBHelper. Both insert methods first probe for an existing row
 * and then call either update or insertToColumn, so repeating insert with the same key rewrites
 * the row. Names, icons, URLs and descriptions pass through CommonUtils.encodebase64 on write and
 * decodebase64 on read, while ids, codes and types go through quote. The list readers rebuild
 * beans from the cursor, and getProductResourceList folds sub-courses into one entry per parent.
 */
package com.cloud.classroom.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All members are static and share no state; each call fetches the DBHelper instance from the
 * given context.
 */
public class ProductSourceColumnDatabaseHelper {

	/**
	 * 
	 * 判断某个产品是否已经存在
	 */
	public static boolean hasProductSourceRecord(Context context, String userId, String id) {
		// Returns true when at least one row matches both the user id and the product id. Only the
		// cursor count is used; no column is read.
		boolean isExist = false;
		DBHelper db = DBHelper.getInstance(context);

		StringBuffer sb = new StringBuffer();
		sb.append(" select * ");
		sb.append(" from " + ProductSourceColumn.TABLE_NAME);
		sb.append(" where " + ProductSourceColumn.USER_ID + "=" + quote(userId) + " and " + ProductSourceColumn.ProductId + "=" + quote(id));

		LogUtil.v(sb.toString());
		Cursor cur = db.rawQuery(sb.toString(), null);
		if (cur != null)
			cur.moveToFirst();

		if (cur.getCount() > 0) {
			isExist = true;
		}
		cur.close();

		return isExist;
	}

	/**
	 * 产品资源表插入产品
	 */
	public static void insert(Context act, String userId, ProductResourceBean productBean) {
		// A null bean is ignored. Existence is checked per user and product id: an existing row is
		// rewritten by update, and only a missing one is inserted.
		if (productBean == null) {
			return;
		}
		if (hasProductSourceRecord(act, userId, productBean.getProductId())) {
			update(act, userId, productBean);
			return;
		}
		insertToColumn(act, userId, productBean);
	}

	/**
	 * 教材表插入章节
	 */
	public static void insert(Context act, String userId, TextBookChapterBean chapterRes,
			ProductResourceBean productBean) {
		// Chapter rows are keyed by product id, chapter id and product type. This is the same
		// triple that the chapter update's where clause uses, so a repeated chapter refreshes its
		// row in place.
		if (productBean == null || chapterRes == null) {
			return;
		}
		if (hasChapterRecord(act, chapterRes, productBean, userId)) {
			update(act, userId, chapterRes, productBean);
			return;
		}
		insertToColumn(act, userId, chapterRes, productBean);
	}

	/**
	 * 
	 * 数据库插入产品资源数据
	 */
	public static void insertToColumn(Context context, String userId, ProductResourceBean productResource) {
		if (productResource != null) {
			DBHelper db = DBHelper.getInstance(context);
			// Before inserting, rows with the same product id and parent id are removed whatever
			// their user, since that delete has no user condition. Chapter rows of this product
			// stored under the same parent id are removed along with them.
			delete(context, userId, productResource.getProductId(), productResource.getParentId());
			StringBuffer sb = new StringBuffer();
			// The value list below must follow these 13 columns in this exact order. The chapter
			// columns are left out, so they take their empty-string default and the row reads as a
			// plain product.
			sb.append(" insert into " + ProductSourceColumn.TABLE_NAME
					+ " (userId,productId,productCode,parentId,parentName,isSub,parentIdIcon,productUrl,productIcon,productName,productDesc,productType,sourceType)"
					+ " values ");
			sb.append("(");
			sb.append(quote(userId) + ",");
			sb.append(quote(productResource.getProductId()) + ",");
			sb.append(quote(productResource.getProductCode()) + ",");
			sb.append(quote(productResource.getParentId()) + ",");
			
			// Text fields are stored encoded, and the readers decode exactly these columns. Any
			// column written here must therefore use the same encoding the readers undo.
			String parentName = CommonUtils.encodebase64(productResource.getParentName());
			sb.append("'" + parentName + "',");
			sb.append(quote(productResource.getIsSub()) + ",");
			
			String parentIdIcon = CommonUtils.encodebase64(productResource.getParentIcon());
			sb.append("'" + parentIdIcon + "',");
			
			// The stored URL comes from ProductOperationUtils.getProductDownLoadUrl, not directly
			// from the bean's own URL field.
			String url = CommonUtils.encodebase64(ProductOperationUtils.getProductDownLoadUrl(productResource));
			sb.append("'" + url + "',");

			String productIcon = CommonUtils.encodebase64(productResource.getProductIcon());
			sb.append("'" + productIcon + "',");

			String productName = CommonUtils.encodebase64(productResource.getProductName());
			sb.append("'" + productName + "',");

			String productDesc = CommonUtils.encodebase64(productResource.getProductDesc());
			sb.append("'" + productDesc + "',");

			sb.append(quote(productResource.getProductType()) + ",");
			sb.append(quote(productResource.getSourceType()));
			
			sb.append(")");
			// Failures are printed and swallowed, so the caller gets no signal when the row was
			// not written.
			try {
				LogUtil.v("sql", sb.toString());
				db.ExecSQL(sb.toString());
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * 教材章节记录 是否存在 判断条件是 productId+Chapter_ID+productType
	 */
	private static boolean hasChapterRecord(Context act, TextBookChapterBean chapterRes,
			ProductResourceBean productBean, String userId) {
		// The user id is not part of the filter, so a chapter saved under any user counts as
		// present.
		DBHelper db = DBHelper.getInstance(act);

		StringBuffer sb = new StringBuffer();
		sb.append(" select * ");
		sb.append(" from " + ProductSourceColumn.TABLE_NAME);
		sb.append(" where " + ProductSourceColumn.ProductId + "=" + quote(productBean.getProductId()) + " and ");
		sb.append(ProductSourceColumn.Chapter_ID + "=" + quote(chapterRes.getId()) + " and ");
		sb.append(ProductSourceColumn.ProductType + "=" + quote(productBean.getProductType()));

		LogUtil.v(sb.toString());
		Cursor cur = db.rawQuery(sb.toString(), null);
		if (cur != null)
			cur.moveToFirst();

		boolean exists = cur.getCount() > 0;
		cur.close();
		return exists;
	}

	/**
	 * 插入教材的章节记录 并记录课本id
	 */
	public static void insertToColumn(Context context, String userId, TextBookChapterBean chapterRes,
			ProductResourceBean productResource) {
		// Unlike the product insert, this deletes nothing first and checks for no nulls; callers
		// must pass non-null beans, as insert does. The parentName, isSub, parentIdIcon and
		// sourceType columns are omitted and default to empty strings.
		DBHelper db = DBHelper.getInstance(context);
		StringBuffer sb = new StringBuffer();
		// 12 columns; the appended values must keep this order.
		sb.append(" insert into " + ProductSourceColumn.TABLE_NAME
				+ " (userId,productId,productCode,parentId,productUrl,productIcon,productName,productDesc,productType,chapterId,chapterName,chapterUrl)"
				+ " values ");
		sb.append("(");
		sb.append(quote(userId) + ",");
		sb.append(quote(productResource.getProductId()) + ",");
		sb.append(quote(productResource.getProductCode()) + ",");
		sb.append(quote(productResource.getParentId()) + ",");

		String url = CommonUtils.encodebase64(ProductOperationUtils.getProductDownLoadUrl(productResource));
		sb.append("'" + url + "',");

		String productIcon = CommonUtils.encodebase64(productResource.getProductIcon());
		sb.append("'" + productIcon + "',");

		String productName = CommonUtils.encodebase64(productResource.getProductName());
		sb.append("'" + productName + "',");

		String productDesc = CommonUtils.encodebase64(productResource.getProductDesc());
		sb.append("'" + productDesc + "',");

		sb.append(quote(productResource.getProductType()) + ",");
		sb.append(quote(chapterRes.getId()) + ",");

		// The chapter name and chapter URL come from the chapter bean's getName and getMp, and are
		// encoded like the product text.
		String chapterName = CommonUtils.encodebase64(chapterRes.getName());
		sb.append("'" + chapterName + "',");
		String chapterUrl = CommonUtils.encodebase64(chapterRes.getMp());
		sb.append("'" + chapterUrl + "'");

		sb.append(")");
		try {
			LogUtil.v(sb.toString());
			db.ExecSQL(sb.toString());
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * 刷新教材的内容
	 */
	public static void update(Context act, String userId, TextBookChapterBean chapterRes,
			ProductResourceBean productBean) {
		DBHelper db = DBHelper.getInstance(act);

		StringBuffer sb = new StringBuffer();
		// productType is both set and matched in the where clause, so its value never changes. The
		// where triple mirrors hasChapterRecord.
		sb.append(" update " + ProductSourceColumn.TABLE_NAME + " set ");
		sb.append(ProductSourceColumn.ProductCode + "=" + quote(productBean.getProductCode()) + ", ");
		sb.append(ProductSourceColumn.ParentId + "=" + quote(productBean.getParentId()) + ", ");
		String url = CommonUtils.encodebase64(ProductOperationUtils.getProductDownLoadUrl(productBean));
		sb.append(ProductSourceColumn.ProductUrl + "='" + url + "', ");

		String productIcon = CommonUtils.encodebase64(productBean.getProductIcon());
		sb.append(ProductSourceColumn.ProductIcon + "='" + productIcon + "', ");

		String productName = CommonUtils.encodebase64(productBean.getProductName());
		sb.append(ProductSourceColumn.ProductName + "='" + productName + "', ");
		String productDesc = CommonUtils.encodebase64(productBean.getProductDesc());
		sb.append(ProductSourceColumn.ProductDesc + "='" + productDesc + "', ");
		sb.append(ProductSourceColumn.ProductType + "=" + quote(productBean.getProductType()) + ", ");

		String chapterName = CommonUtils.encodebase64(chapterRes.getName());
		sb.append(ProductSourceColumn.Chapter_NAME + "='" + chapterName + "', ");
		String chapterUrl = CommonUtils.encodebase64(chapterRes.getMp());
		sb.append(ProductSourceColumn.Chapter_Resource_URL + "='" + chapterUrl + "' ");
		sb.append(" where " + ProductSourceColumn.ProductId + "=" + quote(productBean.getProductId()) + " and ");
		sb.append(ProductSourceColumn.Chapter_ID + "=" + quote(chapterRes.getId()) + " and ");
		sb.append(ProductSourceColumn.ProductType + "=" + quote(productBean.getProductType()));

		try {
			LogUtil.v(sb.toString());
			db.ExecSQL(sb.toString());
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * 数据库刷新产品资源数据
	 */
	public static void update(Context context, String userId, ProductResourceBean productResource) {
		// The where clause matches only user id and product id. Chapter rows stored for the same
		// product and user are therefore rewritten too, while their chapter columns stay as they
		// were.
		if (productResource != null) {
			DBHelper db = DBHelper.getInstance(context);
			StringBuffer sb = new StringBuffer();
			sb.append(" update " + ProductSourceColumn.TABLE_NAME + " set ");

			sb.append(ProductSourceColumn.ProductCode + "=" + quote(productResource.getProductCode()) + ", ");
			sb.append(ProductSourceColumn.ParentId + "=" + quote(productResource.getParentId()) + ", ");
			
			String parentName = CommonUtils.encodebase64(productResource.getParentName());
			sb.append(ProductSourceColumn.ParentName + "='" + parentName + "', ");
			sb.append(ProductSourceColumn.IsSub + "=" + quote(productResource.getIsSub()) + ", ");
			
			String parentIdIcon = CommonUtils.encodebase64(productResource.getParentIcon());
			sb.append(ProductSourceColumn.ParentIcon + "='" + parentIdIcon + "', ");
			
			String url = CommonUtils.encodebase64(ProductOperationUtils.getProductDownLoadUrl(productResource));
			sb.append(ProductSourceColumn.ProductUrl + "='" + url + "', ");

			String productIcon = CommonUtils.encodebase64(productResource.getProductIcon());
			sb.append(ProductSourceColumn.ProductIcon + "='" + productIcon + "', ");

			String productName = CommonUtils.encodebase64(productResource.getProductName());
			sb.append(ProductSourceColumn.ProductName + "='" + productName + "', ");

			String productDesc = CommonUtils.encodebase64(productResource.getProductDesc());
			sb.append(ProductSourceColumn.ProductDesc + "='" + productDesc + "', ");

			sb.append(ProductSourceColumn.ProductType + "=" + quote(productResource.getProductType()) + ", ");
			// The where keyword is appended here, so the user and product conditions below must
			// follow directly.
			sb.append(ProductSourceColumn.SourceType + "=" + quote(productResource.getSourceType()) + " where ");

			sb.append(ProductSourceColumn.USER_ID + "=" + quote(userId) + " and "
					+ ProductSourceColumn.ProductId + "=" + quote(productResource.getProductId()));
			try {
				LogUtil.v("sql", sb.toString());
				db.ExecSQL(sb.toString());
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
	}

	/**
	 * Removes the product's own rows and every row whose parent id equals this product id, for
	 * example a parent course and all its sub-courses. The userId argument does not appear in the
	 * SQL.
	 */
	public static void delete(Context context, String userId, String productId) {
		DBHelper db = DBHelper.getInstance(context);
		try {
			db.ExecSQL(" delete from " + ProductSourceColumn.TABLE_NAME + " where " + ProductSourceColumn.ProductId
					+ "=" + quote(productId) + " or " + ProductSourceColumn.ParentId + "=" + quote(productId));
		} catch (Exception err) {
			err.printStackTrace();
		}
	}
	
	/**
	 * Narrower than the three-argument form: a row is removed only when both ids match. For
	 * example, product 7 under parent 3 is removed, while product 7 under parent 4 stays.
	 */
	public static void delete(Context context, String userId, String productId, String parentId) {
		DBHelper db = DBHelper.getInstance(context);
		try {
			db.ExecSQL(" delete from " + ProductSourceColumn.TABLE_NAME + " where " + ProductSourceColumn.ProductId
					+ "=" + quote(productId) + " and " + ProductSourceColumn.ParentId + "=" + quote(parentId));
		} catch (Exception err) {
			err.printStackTrace();
		}
	}
	

	public static void deleteUrls(Activity act, String userId, ArrayList<String> ids) {

	}

	/**
	 * sqlEscapeString wraps the text in single quotes and doubles any inner quote, so a'b becomes
	 * 'a''b'. String.valueOf turns null into the text null, so a null value is written and matched
	 * as the string 'null', not as SQL NULL.
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 将原有的毕业的map的产品填充  
	 */
	public static HashMap<String, List<ProductResourceBean>> fillProductResourceMap(Context act, String userId,
			HashMap<String, List<ProductResourceBean>> productResourceMap) {
		// Loads the folded list of every type once. It then appends each entry to the list under
		// its matching product-type key, after whatever that list already holds. Every map value
		// must be a non-null list, or add throws. Entries whose type has no key are dropped, and
		// the passed map is changed in place and returned.
		List<ProductResourceBean> allCourses = getProductResourceList(act, userId, "");
		List<ProductResourceBean> resourcesByKey;
		for (String key : productResourceMap.keySet()) {
			resourcesByKey = productResourceMap.get(key);
			for (ProductResourceBean res : allCourses) {
				if (key.equals(res.getProductType())) {
					resourcesByKey.add(res);
				}
			}
			// Putting a value back under an existing key makes no structural change, so it does
			// not break the keySet iteration.
			productResourceMap.put(key, resourcesByKey);
		}
		return productResourceMap;
	}

	/**
	 * 
	 *获取product资源表  
	 */
	public static List<ProductResourceBean> getSubProductResourceList(Context act, String userId,
			String parentId) {
		// Selects every row whose parentId equals the argument, across all users. productId is
		// text, so the descending order compares it as text: '9' comes before '10'.
		List<ProductResourceBean> productResourceList = new ArrayList<ProductResourceBean>();
		DBHelper db = DBHelper.getInstance(act);
		StringBuffer sb = new StringBuffer();
		
		sb.append("select * ");
		sb.append(" from " + ProductSourceColumn.TABLE_NAME);
		sb.append(" where " + ProductSourceColumn.ParentId + "=" + quote(parentId) + " ");
		sb.append("order by " + ProductSourceColumn.ProductId + " desc");
		
		LogUtil.v(sb.toString());

		Cursor cur = db.rawQuery(sb.toString(), null);
		if (cur != null)
			cur.moveToFirst();

		int count = cur.getCount();
		LogUtil.v("sql", count + "");
		// count is read once and the cursor is advanced at the end of each pass, so each row is
		// visited exactly once.
		for (int i = 0; i < count; i++) {
			String insertTime = cur.getString(cur.getColumnIndex(ProductSourceColumn.INSERT_TIME));
			String productId = cur.getString(cur.getColumnIndex(ProductSourceColumn.ProductId));
			
			String parentName = CommonUtils.decodebase64(cur.getString(cur.getColumnIndex(ProductSourceColumn.ParentName)));
			String isSub = cur.getString(cur.getColumnIndex(ProductSourceColumn.IsSub));
			String parentIdIcon = CommonUtils.decodebase64(cur.getString(cur.getColumnIndex(ProductSourceColumn.ParentIcon)));
			
			String productCode = cur.getString(cur.getColumnIndex(ProductSourceColumn.ProductCode));

			String productDesc = CommonUtils.decodebase64(cur.getString(cur.getColumnIndex(ProductSourceColumn.ProductDesc)));
			String productIcon = CommonUtils.decodebase64(cur.getString(cur.getColumnIndex(ProductSourceColumn.ProductIcon)));
			String productName = CommonUtils.decodebase64(cur.getString(cur.getColumnIndex(ProductSourceColumn.ProductName)));

			String sourceType = cur.getString(cur.getColumnIndex(ProductSourceColumn.SourceType));

			String encodeUrl = cur.getString(cur.getColumnIndex(ProductSourceColumn.ProductUrl));
			String ptype = cur.getString(cur.getColumnIndex((ProductSourceColumn.ProductType)));

			// 服务保存的url是采用base64加密的
			String productUrl = CommonUtils.decodebase64(encodeUrl);

			ProductResourceBean productBean = new ProductResourceBean();
			productBean.setProductId(productId);
			// The parent id is taken from the argument rather than the row, since the where clause
			// already fixed it.
			productBean.setParentId(parentId);
			productBean.setParentIcon(parentIdIcon);
			productBean.setParentName(parentName);
			productBean.setCreateTime(insertTime);
			productBean.setProductCode(productCode);
			productBean.setProductDesc(productDesc);
			productBean.setProductUrl(productUrl);
			productBean.setProductIcon(productIcon);
			productBean.setProductType(ptype);
			productBean.setProductName(productName);
			productBean.setSourceType(sourceType);
			productBean.setIsSub(isSub);
			productBean.setLocal(true);
			// This overwrites the isSub read from the row, so every bean returned here carries
			// "0".
			productBean.setIsSub("0");
			productResourceList.add(productBean);

			cur.moveToNext();
		}
		cur.close();

		return productResourceList;
	}

	
	public static List<ProductResourceBean> getProductResourceList(Context act, String userId,
			String productType) {
		List<ProductResourceBean> productResourceList = new ArrayList<ProductResourceBean>();
		DBHelper db = DBHelper.getInstance(act);
		StringBuffer sb = new StringBuffer();
		
		// A null or empty type selects across all types, oldest insert first. A given type filters
		// on it and sorts newest first.
		if (TextUtils.isEmpty(productType)) {
			// Keeps three kinds of row: the lowest _id among each product's chapter rows, the
			// lowest _id among each parent's child rows, and every row with neither a parent nor a
			// chapter. For example, take rows 1 (A under P), 2 (B under P), 3 and 4 (chapters of
			// C) and 5 (plain D). Rows 1, 3 and 5 are kept.
			sb.append("select * " + " from " + ProductSourceColumn.TABLE_NAME);
			/**
			 * 查询所有的父课程：
			 * 1.每个产品的第一个章节
			 * 2.每个父课程下第一条子课程记录
			 * 3.没有章节也没有父课程的产品
			 */
			sb.append(" where " + ProductSourceColumn._ID + " in ("
					+ "select min(_id) " + " from " + ProductSourceColumn.TABLE_NAME + " "
					+ " where " + ProductSourceColumn.Chapter_ID + "  is not NULL and " + ProductSourceColumn.Chapter_ID + "<>'' "
					+ " group by " + ProductSourceColumn.ProductId + ")" + "  or  " + ProductSourceColumn._ID + " in(" 
							+ "select min(_id) " + " from " + ProductSourceColumn.TABLE_NAME
							+ " where " + ProductSourceColumn.ParentId + "  is not NULL and " + ProductSourceColumn.ParentId + "<>''"
							+ " group by " + ProductSourceColumn.ParentId + ")" + "  or  "
			+ ProductSourceColumn._ID
			+ " in (select _id " + " from " + ProductSourceColumn.TABLE_NAME + " where " + ProductSourceColumn.ParentId + "==''"
			+ " and " + ProductSourceColumn.Chapter_ID + "==''"
			+ " order by " + ProductSourceColumn.ProductId + ")");
			
			// insertTime holds local time as text, so this sorts oldest first.
			sb.append(" order by " + ProductSourceColumn.INSERT_TIME);
		} else {
			sb.append("select * " + " from " + ProductSourceColumn.TABLE_NAME);
			// The three-way union is wrapped in parentheses so that the productType condition
			// applies to all of it. The min(_id) subqueries themselves do not filter by type.
			sb.append(" where (" + ProductSourceColumn._ID + " in ("
					+ "select min(_id) " + " from " + ProductSourceColumn.TABLE_NAME + " "
					+ " where " + ProductSourceColumn.Chapter_ID + "  is not NULL and " + ProductSourceColumn.Chapter_ID + "<>'' "
					+ " group by " + ProductSourceColumn.ProductId + ")" + "  or  "
			+ ProductSourceColumn._ID + " in(" 
			+ "select min(_id) " + " from " + ProductSourceColumn.TABLE_NAME
			+ " where " + ProductSourceColumn.ParentId + "  is not NULL and " + ProductSourceColumn.ParentId + "<>''"
			+ " group by " + ProductSourceColumn.ParentId + ")" + "  or  "
			+ ProductSourceColumn._ID
			+ " in (select _id " + " from " + ProductSourceColumn.TABLE_NAME + " where " + ProductSourceColumn.ParentId + "==''"
			+ " and " + ProductSourceColumn.Chapter_ID + "==''"
			+ " order by " + ProductSourceColumn.ProductId + ")" + ")" + " and "
			+ ProductSourceColumn.ProductType + "=" + quote(productType));
			sb.append(" order by " + ProductSourceColumn.INSERT_TIME + " desc");
		}
		LogUtil.v(sb.toString());

		Cursor cur = db.rawQuery(sb.toString(), null);
		if (cur != null)
			cur.moveToFirst();

		int count = cur.getCount();
		LogUtil.v("sql", count + "");
		for (int i = 0; i < count; i++) {
			String insertTime = cur.getString(cur.getColumnIndex(ProductSourceColumn.INSERT_TIME));
			String productId = cur.getString(cur.getColumnIndex(ProductSourceColumn.ProductId));
			
			String parentId = cur.getString(cur.getColumnIndex(ProductSourceColumn.ParentId));
			String parentName = CommonUtils.decodebase64(cur.getString(cur.getColumnIndex(ProductSourceColumn.ParentName)));
			String isSub = cur.getString(cur.getColumnIndex(ProductSourceColumn.IsSub));
			String parentIdIcon = CommonUtils.decodebase64(cur.getString(cur.getColumnIndex(ProductSourceColumn.ParentIcon)));
			
			String productCode = cur.getString(cur.getColumnIndex(ProductSourceColumn.ProductCode));

			String productDesc = CommonUtils.decodebase64(cur.getString(cur.getColumnIndex(ProductSourceColumn.ProductDesc)));
			String productIcon = CommonUtils.decodebase64(cur.getString(cur.getColumnIndex(ProductSourceColumn.ProductIcon)));
			String productName = CommonUtils.decodebase64(cur.getString(cur.getColumnIndex(ProductSourceColumn.ProductName)));

			String sourceType = cur.getString(cur.getColumnIndex(ProductSourceColumn.SourceType));

			String encodeUrl = cur.getString(cur.getColumnIndex(ProductSourceColumn.ProductUrl));
			String ptype = cur.getString(cur.getColumnIndex((ProductSourceColumn.ProductType)));

			// 服务保存的url是采用base64加密的
			String productUrl = CommonUtils.decodebase64(encodeUrl);

			ProductResourceBean productBean = new ProductResourceBean();
			productBean.setProductId(productId);
			productBean.setParentId(parentId);
			productBean.setParentIcon(parentIdIcon);
			productBean.setParentName(parentName);
			productBean.setCreateTime(insertTime);
			productBean.setProductCode(productCode);
			productBean.setProductDesc(productDesc);
			productBean.setProductUrl(productUrl);
			productBean.setProductIcon(productIcon);
			productBean.setProductType(ptype);
			productBean.setProductName(productName);
			productBean.setSourceType(sourceType);
			productBean.setIsSub(isSub);
			productBean.setLocal(true);
			
			// A row with a parent id stands in for its parent: a new bean is built from the row's
			// parent fields with isSub "1", and the row's own product data is dropped. In the
			// example, row 1 yields an entry for P, and C and D follow with isSub "0".
			if(!TextUtils.isEmpty(productBean.getParentId())){
				ProductResourceBean productBeanParent = new ProductResourceBean();
				productBeanParent.setProductId(productBean.getParentId());
				productBeanParent.setProductName(productBean.getParentName());
				// The parent entry has no code, URL or description of its own; it takes the
				// child's product type so that type filters still place it.
				productBeanParent.setProductType(productBean.getProductType());
				productBeanParent.setProductIcon(productBean.getParentIcon());
				productBeanParent.setIsSub("1");
				productBeanParent.setLocal(true);
				productResourceList.add(productBeanParent);
				
			}else{
				productBean.setIsSub("0");
				productResourceList.add(productBean);
			}

			cur.moveToNext();
		}
		cur.close();

		return productResourceList;
	}

	public static ArrayList<TextBookChapterBean> getTextBookChapterList(Context act, ProductResourceBean productBean,
			String chapterType) {
		// Matches every row with this product id and type, across users. A plain product row with
		// the same id and type also matches, and comes back with an empty chapter id.
		ArrayList<TextBookChapterBean> chapters = new ArrayList<TextBookChapterBean>();
		DBHelper db = DBHelper.getInstance(act);
		StringBuffer sb = new StringBuffer();

		sb.append(" select *");
		sb.append(" from " + ProductSourceColumn.TABLE_NAME);
		sb.append(" where " + ProductSourceColumn.ProductId + "=" + quote(productBean.getProductId()) + " and ");
		sb.append(ProductSourceColumn.ProductType + "=" + quote(productBean.getProductType()));
		// chapterId is text, so ids 1, 2 and 10 come back as 1, 10, 2, and an empty id sorts
		// first.
		sb.append(" order by " + ProductSourceColumn.Chapter_ID);

		Cursor cur = db.rawQuery(sb.toString(), null);
		if (cur != null)
			cur.moveToFirst();
		int count = cur.getCount();
		LogUtil.v("查询课本章节个数:" + count);
		for (int i = 0; i < count; i++) {
			String id = cur.getString(cur.getColumnIndex(ProductSourceColumn.Chapter_ID));
			String chapter_Name = CommonUtils.decodebase64(
					cur.getString(cur.getColumnIndex(ProductSourceColumn.Chapter_NAME)));
			String chapter_Mp = CommonUtils.decodebase64(
					cur.getString(cur.getColumnIndex((ProductSourceColumn.Chapter_Resource_URL))));
			String key = cur.getString(cur.getColumnIndex((ProductSourceColumn.ProductId)));

			// The bean is built from the chapter id, the product id, the decoded chapter URL and
			// name, and fixed values for the other arguments.
			TextBookChapterBean chapter = new TextBookChapterBean(id, key, "", "", "", true, chapter_Mp, chapter_Name);
			chapters.add(chapter);

			cur.moveToNext();
		}
		cur.close();

		return chapters;
	}

}
