/*
 * Holds a grade list and a catalogue of ProducrtCategroyBean rows, and answers filtered queries
 * over that catalogue. getSubjectList and getVersionList filter typeList by product type and by
 * optional grade and subject code. Each then removes duplicates by subject code or textbook code,
 * keeping the first matching row. The nested row class can expose its grade, subject or textbook
 * as a code/name DictionaryBean, which lets the three levels feed the same list-display code.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicBookBean implements Serializable {

    private static final long serialVersionUID = -4367256328659410776L;


    /**
     * 此动态文件的年级列表
     */
    private List<ProducrtCategroyBean> gradeList = new ArrayList<ProducrtCategroyBean>();

    /**
     * 科目列表 及课本列表
     */
    private List<ProducrtCategroyBean> typeList = new ArrayList<ProducrtCategroyBean>();

    /**
     * The result does not depend on productType. Callers receive the stored gradeList itself, so
     * changes to it affect this bean.
     */
    public List<ProducrtCategroyBean> getGradeList (String productType)
    {
        return gradeList;
    }

    public List<ProducrtCategroyBean> getSubjectList (String productType,
            String grade)
    {

        // A null or empty grade matches rows of every grade; otherwise both productType and grade
        // must match exactly. A null productType matches no row, because it is passed to
        // String.equals on the row's value.
        List<ProducrtCategroyBean> tempTypeList = new ArrayList<ProducrtCategroyBean>();
        for (ProducrtCategroyBean producrtCategroyBean : typeList)
        {

            // 如果年级为空
            if (TextUtils.isEmpty(grade))
            {
                if (producrtCategroyBean.getProductType().equals(productType))
                {
                    tempTypeList.add(producrtCategroyBean);
                }
            }
            else
            {
                if (producrtCategroyBean.getProductType().equals(productType)
                        && producrtCategroyBean.getGrade().equals(grade))
                {
                    tempTypeList.add(producrtCategroyBean);
                }

            }
        }

        // 去重 ,对科目去重
        List<ProducrtCategroyBean> uniqueList = new ArrayList<ProducrtCategroyBean>();

        // Keeps the first row seen for each disciplineCode, in typeList order. For example, with
        // grade "" the rows (g1, math), (g2, math), (g1, chinese) reduce to the g1 math row and
        // the chinese row.
        for (ProducrtCategroyBean producrtCategroyBean : tempTypeList)
        {
            boolean haveDate = false;
            for (ProducrtCategroyBean producrtCategroyBeanS : uniqueList)
            {
                if (producrtCategroyBeanS.getDisciplineCode().equals(
                        producrtCategroyBean.getDisciplineCode()))
                {
                    haveDate = true;
                    break;
                }
            }
            if (!haveDate)
            {
                uniqueList.add(producrtCategroyBean);
            }
        }

        return uniqueList;
    }

    public List<ProducrtCategroyBean> getVersionList (String productType,
            String grade, String code)
    {
        // Every branch also requires a non-empty textBook. Grade and code each filter only when
        // non-empty, and the four branches cover all four empty/non-empty combinations, so every
        // row is tested against exactly one rule.
        List<ProducrtCategroyBean> tempTypeList = new ArrayList<ProducrtCategroyBean>();
        for (ProducrtCategroyBean producrtCategroyBean : typeList)
        {

            // 如果年级为空,科目也要为空
            if (TextUtils.isEmpty(grade) && TextUtils.isEmpty(code))
            {
                if (producrtCategroyBean.getProductType().equals(productType)
                        && !TextUtils.isEmpty(producrtCategroyBean
                                .getTextBook()))
                {
                    tempTypeList.add(producrtCategroyBean);
                }
            }

            // 如果年级非空
            else if (!TextUtils.isEmpty(grade)
                    && TextUtils.isEmpty(code))
            {
                if (producrtCategroyBean.getProductType().equals(productType)
                        && producrtCategroyBean.getGrade().equals(grade)
                        && !TextUtils.isEmpty(producrtCategroyBean
                                .getTextBook()))
                {
                    tempTypeList.add(producrtCategroyBean);
                }

            }

            else if (!TextUtils.isEmpty(grade)
                    && !TextUtils.isEmpty(code))
            {
                if (producrtCategroyBean.getProductType().equals(productType)
                        && producrtCategroyBean.getGrade().equals(grade)
                        && producrtCategroyBean.getDisciplineCode().equals(code)
                        && !TextUtils.isEmpty(producrtCategroyBean
                                .getTextBook()))
                {
                    tempTypeList.add(producrtCategroyBean);
                }

            }

            else if (TextUtils.isEmpty(grade)
                    && !TextUtils.isEmpty(code))
            {
                if (producrtCategroyBean.getProductType().equals(productType)
                        && producrtCategroyBean.getDisciplineCode().equals(code)
                        && !TextUtils.isEmpty(producrtCategroyBean
                                .getTextBook()))
                {
                    tempTypeList.add(producrtCategroyBean);
                }

            }

        }

        // 对版本去重
        List<ProducrtCategroyBean> uniqueList = new ArrayList<ProducrtCategroyBean>();
        // Keeps the first row for each textBook code, so grade, subject and name on the result
        // come from the earliest matching row in typeList.
        for (ProducrtCategroyBean producrtCategroyBean : tempTypeList)
        {
            boolean haveDate = false;
            for (ProducrtCategroyBean producrtCategroyBeanS : uniqueList)
            {
                if (producrtCategroyBeanS.getTextBook().equals(
                        producrtCategroyBean.getTextBook()))
                {
                    haveDate = true;
                    break;
                }
            }
            if (!haveDate)
            {
                uniqueList.add(producrtCategroyBean);
            }
        }
        return uniqueList;
    }

    /**
     * One catalogue row linking a product type, a grade, a subject and a textbook, each stored as
     * a code/name pair of strings that start as "".
     */
    public static class ProducrtCategroyBean implements Serializable {

    	private static final long serialVersionUID = 2233232083289147399L;

    	private String textBook = "";
    	/**
    	 * i selects the pair: 0 gives grade, 1 gives subject, 2 gives textbook. Any other value
    	 * returns a DictionaryBean whose code and name are still null.
    	 */
    	public DictionaryBean getDictionaryBean(int i)
    	{
    		DictionaryBean dictionaryBean=new DictionaryBean();
    		if (0 == i)
    		{
    			dictionaryBean.setDicCode(grade);
    			dictionaryBean.setDicName(gradeName);
    		}
    		else if (1 == i)
    		{
    			dictionaryBean.setDicCode(disciplineCode);
    			dictionaryBean.setDicName(disciplineName);

    		}
    		else if (2 == i)
    		{
    			dictionaryBean.setDicCode(textBook);
    			dictionaryBean.setDicName(textName);
    		}
    		return dictionaryBean;
    	}

    	private String textName = "";

    	private String grade = "";

    	private String gradeName = "";

    	private String disciplineCode = "";

    	private String disciplineName = "";

    	private String productType = "";

    	private String version = "";

    	public String getDisciplineCode() {
    		return disciplineCode;
    	}

    	public String getDisciplineName() {
    		return disciplineName;
    	}

    	public String getGrade() {
    		return grade;
    	}

    	public String getGradeName() {
    		return gradeName;
    	}

    	public String getProductType() {
    		return productType;
    	}

    	public String getTextBook() {
    		return textBook;
    	}

    	public String getTextName() {
    		return textName;
    	}

    	public void setDisciplineCode(String disciplineCode) {
    		this.disciplineCode = disciplineCode;
    	}

    	public void setDisciplineName(String disciplineName) {
    		this.disciplineName = disciplineName;
    	}

    	public void setGrade(String grade) {
    		this.grade = grade;
    	}

    	public void setGradeName(String gradeName) {
    		this.gradeName = gradeName;
    	}

    	public void setProductType(String productType) {
    		this.productType = productType;
    	}

    	public void setTextBook(String textBook) {
    		this.textBook = textBook;
    	}

    	public void setTextName(String textName) {
    		this.textName = textName;
    	}
    }
}
