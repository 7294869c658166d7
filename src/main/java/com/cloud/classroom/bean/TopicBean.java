/*
 * Holds one question with its options and the user's answer, and turns the checked options into a
 * result. The caller ticks options through their check state. computeResult joins the ids of the
 * checked options into the semicolon-separated selectionIds string and grades the answer into
 * optionState, and the two to...TopicResult methods wrap that into a TopicResult. A TopicResult
 * read from JSON is kept apart from this: getSelectionIdList splits its ids, while
 * getSelectionIdSize and initSelectionIdList work on the bean's own selectionIds.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

public class TopicBean implements Serializable
{

	private static final long serialVersionUID = -1094381875977020369L;

	private String id = "";

	private String itemId = "";

	private String content = "";

	private String surveyId = "";

	private String description = "";

	private int totalNum = 0;

	private int selectionNumber = -1;

	private ArrayList<TopicOptionBean> optionList = new ArrayList<TopicOptionBean>();

	/**
	 * Stays -1 until computeResult sets it to 1 or 0, or setOptionState sets it directly.
	 */
	private int optionState = -1;

	private String selectionIds = "";

	private int statNum = -1;

	private String analysis = "";

	/**
	 * 作业结果中已选选项id的列表
	 */
	private ArrayList<String> selectionIdList = new ArrayList<String>();

	/**
	 * Gson fills this from the JSON key "myTaskDetail"; getSelectionIdList reads its ids, not the
	 * bean's own selectionIds.
	 */
	@SerializedName(value = "myTaskDetail")
	private TopicResult mTopicResult;

	/**
	 * Clears both the id string and every option's check mark. Clearing only the string would
	 * leave the marks set. Clearing only the marks would let getTopicOptionList check them again
	 * from selectionIds.
	 */
	public void clearSelectionIds()
	{
		selectionIds = "";
		for (TopicOptionBean bean : optionList)
			bean.setCheckState(false);

	}

	/**
	 * Example: A has state 1 and is checked, B has state 0 and is unchecked, C has state -1 and is
	 * checked; this gives "A;C;" and optionState 1. Checking B, or unchecking A, gives 0. An empty
	 * option list gives "" and 1.
	 */
	public void computeResult()
	{

		// The string is rebuilt from scratch, so each checked id appears once and is followed by
		// ';', including the last one.
		selectionIds = "";
		optionState = 1;
		for (TopicOptionBean bean : optionList)
		{
			if (bean.isCheckState())
				selectionIds = selectionIds + bean.getId() + ";";
		}

		// optionState starts at 1 and drops to 0 at the first option whose check mark disagrees
		// with its state. An option with state 1 must be checked and one with state 0 must not; an
		// option with state -1 never counts.
		for (TopicOptionBean bean : optionList)
		{
			if (bean.optionState == -1)
				continue;
			if (bean.optionState == 0 && bean.isCheckState())
			{
				optionState = 0;
				break;
			}

			if (bean.optionState == 1 && !bean.isCheckState())
			{
				optionState = 0;
				break;
			}
		}

	}

	public String getAnalysis()
	{
		return analysis;
	}

	public String getContent()
	{
		return content;
	}

	public String getDescription()
	{
		return description;
	}

	public String getId()
	{
		return id;
	}

	public String getItemId()
	{
		return itemId;
	}

	public int getOptionState()
	{
		return optionState;
	}

	/**
	 * Returns the same list instance on every call, cleared and refilled each time, so a list kept
	 * from an earlier call changes too. It is empty when there is no result or the result holds no
	 * ids.
	 */
	public ArrayList<String> getSelectionIdList()
	{
		selectionIdList.clear();
		if (mTopicResult == null || TextUtils.isEmpty(mTopicResult.selectionIds))
			return selectionIdList;

		// "A;;C;" splits into A, "", C; the empty token is dropped, giving [A, C].
		String[] idArray = mTopicResult.selectionIds.split(";");

		for (String str : idArray)
		{
			if (!TextUtils.isEmpty(str))
				selectionIdList.add(str);
		}
		return selectionIdList;
	}

	/**
	 * Counts the ids in the bean's own selectionIds, not in mTopicResult: "A;C;" gives 2, ";;A"
	 * gives 1 and "" gives 0.
	 */
	public int getSelectionIdSize()
	{
		ArrayList<String> listsTemp = new ArrayList<String>();
		if (!TextUtils.isEmpty(selectionIds))
		{
			String[] idArray = selectionIds.split(";");
			for (String str : idArray)
			{
				if (!TextUtils.isEmpty(str))
					listsTemp.add(str);
			}
			return listsTemp.size();
		}
		else
			return 0;
	}

	public String getSelectionIds()
	{
		return selectionIds;
	}

	public int getSelectionNumber()
	{
		return selectionNumber;
	}

	public int getStatNum()
	{
		return statNum;
	}

	public String getSurveyId()
	{
		return surveyId;
	}

	/**
	 * Side effect: before the list is returned, each option whose id appears in selectionIds gets
	 * checked.
	 */
	public ArrayList<TopicOptionBean> getTopicOptionList()
	{
		initSelectionIdList();
		return optionList;
	}

	public TopicResult getTopicResult()
	{
		return mTopicResult;
	}

	public int getTotalNum()
	{
		return totalNum;
	}

	/**
	 * Only sets check marks and never clears them, so an option checked earlier stays checked even
	 * after its id leaves selectionIds; call clearSelectionIds first to start over. Each option is
	 * compared with each non-empty id token.
	 */
	public void initSelectionIdList()
	{
		if (!TextUtils.isEmpty(selectionIds))
		{
			String[] strArray = selectionIds.split(";");
			for (TopicOptionBean bean : optionList)
			{
				for (String id : strArray)
				{
					if (!TextUtils.isEmpty(id) && bean.getId().equals(id))
						bean.setCheckState(true);
				}
			}
		}
	}

	public void setAnalysis(String analysis)
	{
		this.analysis = analysis;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setOptionState(int optionState)
	{
		this.optionState = optionState;
	}

	public void setSelectionNumber(int selectionNumber)
	{
		this.selectionNumber = selectionNumber;
	}

	public void setStatNum(int statNum)
	{
		this.statNum = statNum;
	}

	public void setSurveyId(String surveyId)
	{
		this.surveyId = surveyId;
	}

	public void setTopicOptionList(ArrayList<TopicOptionBean> optionList)
	{
		this.optionList = optionList;
	}

	public void setTopicResult(TopicResult mTopicResult)
	{
		this.mTopicResult = mTopicResult;
	}

	public void setTotalNum(int totalNum)
	{
		this.totalNum = totalNum;
	}

	/**
	 * Grades first, so the result carries a fresh optionState of 0 or 1 and the current
	 * selectionIds.
	 */
	public TopicResult toHomeTopicResult()
	{
		computeResult();
		return new TopicResult(id, optionState, selectionIds);
	}

	/**
	 * Runs computeResult to refresh selectionIds, but the two-argument TopicResult leaves its
	 * optionState at -1.
	 */
	public TopicResult toQuestionnaireTopicResult()
	{
		computeResult();
		return new TopicResult(id, selectionIds);
	}

	/**
	 * One option. optionState has package visibility so computeResult can read it directly; 1
	 * requires a check mark, 0 forbids one and -1 is ignored in grading.
	 */
	public static class TopicOptionBean implements Serializable
	{
		private static final long serialVersionUID = -1094381875977020369L;

		private String id = "";

		private String itemId = "";

		private String content = "";

		int optionState = -1;

		private String uuid = "";

		private int statNum = 0; //答案投票人数

		private boolean checkState = false;

		public TopicOptionBean(String id, String content, int state)
		{
			this.id = id;
			this.content = content;
			this.optionState = state;
			// A random id made for each instance, which getUUid returns when the option has no id
			// of its own.
			this.uuid = UUID.randomUUID().toString();
		}

		public String getContent()
		{

			return content;
		}

		/**
		 * Returns content; there is no separate description field.
		 */
		public String getDescription()
		{

			return content;
		}

		public String getId()
		{
			return id;
		}

		public String getItemId()
		{
			return itemId;
		}

		public int getOptionState()
		{
			return optionState;
		}

		/**
		 * Prefers the option id and falls back to the constructor's random UUID when the id is
		 * empty, so options without ids still get distinct keys.
		 */
		public String getUUid()
		{
			return TextUtils.isEmpty(id) ? uuid : id;
		}

		public int getVoteOptionPeople()
		{
			return statNum;
		}

		public boolean isCheckState()
		{
			return checkState;
		}

		public void setCheckState(boolean checkState)
		{
			this.checkState = checkState;
		}

		public void setContent(String content)
		{
			this.content = content;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public void setItemId(String itemId)
		{
			this.itemId = itemId;
		}

		public void setOptionState(int state)
		{
			this.optionState = state;
		}

		public void setUUid(String uuid)
		{
			this.uuid = uuid;
		}
	}

	/**
	 * A stored answer. selectionIds has package visibility so TopicBean.getSelectionIdList can
	 * read it.
	 */
	public static class TopicResult implements Serializable
	{
		private static final long serialVersionUID = -1773520366769217705L;

		private String id = "";

		private int optionState = -1;

		String selectionIds = "";

		public TopicResult(String id, int state, String selectionIds)
		{
			this.id = id;
			this.optionState = state;
			this.selectionIds = selectionIds;

		}

		/**
		 * Leaves optionState at its default of -1.
		 */
		public TopicResult(String id, String selectionIds)
		{
			this.id = id;
			this.selectionIds = selectionIds;
		}

		public String getId()
		{
			return id;
		}

		public int getOptionState()
		{
			return optionState;
		}

		public String getSelectionIds()
		{
			return selectionIds;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public void setOptionState(int optionState)
		{
			this.optionState = optionState;
		}

		public void setSelectionIds(String selectionIds)
		{
			this.selectionIds = selectionIds;
		}
	}

}
