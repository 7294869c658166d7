/*
 * Shows a two-level receiver tree in a list: groups or classes as root rows, each with checkable
 * student rows under it. setReceieverClassBeans builds the tree and pre-checks students found in a
 * given selection. It then resets the shown rows to the roots only. getView draws whichever rows
 * are currently in visibleNodes and attaches a check listener and an expand click listener to each
 * one. The public static helpers take an adapter instance, so those listener classes can reach the
 * private tree logic. initCheckedResult later gathers checked students into the list that
 * getStudentLists returns.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.utils.TreeElement;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReceiverCheckChangeListener;
import unnamed.ReceiverExpandClickListener;
import unnamed.ReceiverViewHolder;

/**
 * 接收人
 * 
 * 
 */
public class ReceieverListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	// 根节点
	private ArrayList<TreeElement> rootNodes = new ArrayList<TreeElement>();
	// 显示的节点
	private ArrayList<TreeElement> visibleNodes = new ArrayList<TreeElement>();

	// 已布置作业的学生
	private ArrayList<StudentHomeWorkInfo> selectedStudents = new ArrayList<StudentHomeWorkInfo>();
	/**
	 * Read only by getView to choose row backgrounds and arrow images; setHomeWorkState changes it
	 * and redraws.
	 */
	private boolean homeWorkState = true; // 作业开关状态:false(关)，true(开)

	public ReceieverListAdapter(Context context) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 寻找元素
	 * 
	 * @param e
	 * @return
	 */
	public static TreeElement findElement(ReceieverListAdapter parent,
			ArrayList<TreeElement> nodes, TreeElement e) {
		// Each static wrapper takes the adapter explicitly and forwards to an instance member,
		// which gives outside code access to the private tree helpers.
		return parent.findElement(nodes, e);
	}

	/**
	 * 寻找元素
	 * 
	 * @param nodes
	 * @param e
	 * @return
	 */
	private TreeElement findElement(ArrayList<TreeElement> nodes, TreeElement e) {
		// Depth-first search by id through nodes and their child lists, returning the first node
		// whose id equals e's id.
		TreeElement res = null;

		for (TreeElement node : nodes) {
			if (node.getId().equals(e.getId())) {
				res = node;// 找到反馈元素
				break;
			}
			// 如果存在下层，继续寻找
			if (node.isHasChild() && node.getChildList() != null
					&& node.getChildList().size() > 0) {
				res = findElement(node.getChildList(), e);
				// The nested search returns e itself on a miss, so comparing against e rather than
				// null tells whether the subtree held a match; on a miss the loop moves on to the
				// next sibling.
				if (res != e)
					break;
			}
		}

		// When nothing matches, or nodes is empty, e is returned unchanged, so callers never
		// receive null.
		return (res != null) ? res : e;
	}

	/**
	 * 返回根节点
	 */
	public static ArrayList getRootNodes(ReceieverListAdapter parent) {
		return parent.rootNodes;
	}

	/**
	 * 设置元素的check状态
	 */
	public static void setElementChecked(ReceieverListAdapter parent,
			TreeElement e, boolean b) {
		parent.setCheckedRecursive(e, b);
	}

	/**
	 * 展开可显示的节点
	 */
	public static void expandVisibleNodes(ReceieverListAdapter parent,
			ArrayList<TreeElement> nodes) {
		parent.collectVisibleNodes(nodes);
	}

	/**
	 * 设置递归选中
	 */
	private void setCheckedRecursive(TreeElement e, boolean b) {
		// Only e and its direct children are set; setAllChecked does not descend further, which
		// covers the whole tree that setReceieverClassBeans builds.
		e.setChecked(b);
		// 选中的下层全部相同
		if (e.isHasChild() && e.getChildList() != null
				&& e.getChildList().size() > 0) {
			setAllChecked(e.getChildList(), b);
		}
	}

	/**
	 * For each node in the given list that has children, marks it checked only if every leaf child
	 * is checked, for example 3 of 3 gives true and 2 of 3 gives false. Children that have
	 * children of their own are ignored, and the method does not recurse.
	 */
	private void updateParentCheckState(ArrayList<TreeElement> nodes) {
		for (TreeElement n : nodes) {
			if (n.isHasChild()) {
				boolean checked = true;
				for (TreeElement obj : n.getChildList()) {
					if (!obj.isHasChild() && !obj.isChecked())
						checked = false;
				}
				n.setChecked(checked); // checked:true(选中), false(未选中)
			}
		}
	}

	/**
	 * 设置all选择
	 */
	private void setAllChecked(ArrayList<TreeElement> nodes, boolean b) {
		for (TreeElement current : nodes) {
			current.setChecked(b);
		}
	}

	/**
	 * 返回显示的节点
	 */
	public static ArrayList getVisibleNodes(ReceieverListAdapter parent) {
		return parent.visibleNodes;
	}

	/**
	 * 收集显示的元素
	 * 
	 * @param nodes
	 */
	private void collectVisibleNodes(ArrayList<TreeElement> nodes) {
		// Appends to visibleNodes without clearing it first, so running it twice over the same
		// nodes adds them twice. Level-1 nodes are always added, and any deeper node is added only
		// when its parent is expanded.
		for (TreeElement node : nodes) {
			if (node.getLevel() == 1) {
				visibleNodes.add(node);
			} else {
				if (node.getParent().isExpanded())
					visibleNodes.add(node);
			}
			// Recursion into the children happens even when a node is collapsed; each child then
			// checks its own parent's expansion.
			if (node.isHasChild()) {
				collectVisibleNodes(node.getChildList());
			}
		}
	}

	/**
	 * 重置显示的节点为根节点并刷新
	 */
	private void refreshVisibleNodes(ArrayList<TreeElement> nodes) {

		// Rebuilds the shown rows from rootNodes alone, so every student row is hidden until an
		// expand adds it back.
		visibleNodes.clear();
		for (TreeElement node : rootNodes) {
			visibleNodes.add(node);
		}

		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		// Positions index the visible rows, not the whole tree.
		return visibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<TreeElement> getRootNodeList() {
		return rootNodes;
	}

	public ArrayList<StudentHomeWorkInfo> getStudentLists() {
		// Filled only by initCheckedResult.
		return selectedStudents;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReceiverViewHolder viewHolder = null;
		TreeElement element = visibleNodes.get(position);
		// A new row is inflated on every call and convertView is never reused, so no state carries
		// over between rows.
		convertView = inflater.inflate(R.layout.shedule_to_receiver_item, null);
		viewHolder = new ReceiverViewHolder(this, null);
		viewHolder.checkBox = (CheckBox) convertView
				.findViewById(R.id.shedule_check);
		viewHolder.bottomLayout = (LinearLayout) convertView
				.findViewById(R.id.shedule_receiver_item_bottom);
		viewHolder.titleView = (TextView) convertView
				.findViewById(R.id.shedule_receiver_text);
		viewHolder.subtitleView = (TextView) convertView
				.findViewById(R.id.shedule_receiver_text_hind);
		viewHolder.imageView = (ImageView) convertView
				.findViewById(R.id.shedule_receiver_text_image);
		viewHolder.topLayout = (LinearLayout) convertView
				.findViewById(R.id.shedule_reciever_st_item_top);
		viewHolder.titleView.setText(element.getNodeString());
		viewHolder.checkBox.setVisibility(View.VISIBLE); // 是否有按钮
		// Done after the child lookups above, because it replaces the checkbox's layout id with
		// the row position.
		viewHolder.checkBox.setId(position); // 设置ID
		viewHolder.checkBox.setChecked(element.isChecked()); // 设置初始状态
		viewHolder.checkBox
				.setOnCheckedChangeListener(new ReceiverCheckChangeListener(
						this, element)); // 设置监听器
		
		convertView
				.setOnClickListener(new ReceiverExpandClickListener(this, element));
		// Group rows hide the top layout and show a checked/total count plus an arrow that depends
		// on expansion and homeWorkState. Student rows show the top layout and hide both the count
		// and the arrow.
		if (element.isHasChild()) { // 有子节点，是

			if (homeWorkState) {
				viewHolder.bottomLayout
						.setBackgroundResource(R.drawable.students_item);
			} else {
				viewHolder.bottomLayout.setBackgroundColor(Color
						.parseColor("#00000000"));
			}
			
			viewHolder.topLayout.setVisibility(View.GONE);
			viewHolder.subtitleView.setVisibility(View.VISIBLE);
			
			viewHolder.imageView.setVisibility(View.VISIBLE);
			// For example, 2 checked students out of 5 shows "(2/5)".
			String childCount = "("
					+ element.getChilderCheckedNumber() + "/"
					+ element.getChildList().size() + ")";
			viewHolder.subtitleView.setText(childCount);
			if (element.isExpanded()) {
				if (homeWorkState) {
					viewHolder.imageView
							.setImageResource(R.drawable.share_message_arraw_down);
				} else {
					viewHolder.imageView
							.setImageResource(R.drawable.close_arraw_bottom);
				}
			} else {
				if (homeWorkState) {
					viewHolder.imageView
							.setImageResource(R.drawable.share_message_arraw);
				} else {
					viewHolder.imageView
							.setImageResource(R.drawable.close_arraw);
				}
			}
		} else {
			viewHolder.topLayout.setVisibility(View.VISIBLE);
			viewHolder.subtitleView.setText("");
			viewHolder.subtitleView.setVisibility(View.INVISIBLE);
			viewHolder.imageView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public void treeParentNodeChecked(TreeElement element, boolean flag) {

		// Marks element checked only when all of its direct children are checked, stopping at the
		// first unchecked child; an empty child list counts as all checked. It then repeats the
		// same step for each ancestor up to the root.
		boolean isAll = true;
		java.util.Iterator<TreeElement> it = element.getChildList().iterator();
		while (it.hasNext()) {
			TreeElement child = it.next();
			if (!child.isChecked()) {
				isAll = false;
				break;
			}
		}
		element.setChecked(isAll);
		if (element.isHasParent() && element.getParent() != null) {
			treeParentNodeChecked(element.getParent(), flag);
		}

	}

	/**
	 * Depth-first walk that appends the bean of every checked leaf to selectedStudents. It does
	 * not clear the list, so a second call adds the same students again.
	 */
	public void initCheckedResult(ArrayList<TreeElement> pRootNodes) {
		StudentHomeWorkInfo studenInfo = null;
		for (TreeElement element : pRootNodes) {
			if (element.isHasChild()) {
				initCheckedResult(element.getChildList());
			} else {
				if (element.isChecked()) {
					studenInfo = element.getmStudentHomeWorkBean();
					selectedStudents.add(studenInfo);
				}
			}
		}
	}

	/**
	 * 
	 * @param state
	 *            true 开 false 关
	 */
	public void setHomeWorkState(boolean state) {
		homeWorkState = state;
		// Redraws so the rows pick up the new background and arrow styling.
		notifyDataSetChanged();
	}

	/**
	 * 设置学生数据
	 * 
	 * @param receiever
	 */
	public void setReceieverClassBeans(List<GroupAndClassBean> receiever,
			ArrayList<StudentHomeWorkInfo> students) {
		// A null receiver list leaves the current tree untouched.
		if (receiever != null) {
			GroupAndClassBean receiverBean = null;
			rootNodes.clear();
			TreeElement grandFather = null;
			TreeElement child = null;
			List<StudentHomeWorkInfo> studentBeans = null;
			StudentHomeWorkInfo studentBean = null;
			String groupName;
			String studentUserName;

			// Ids run in a single sequence across all nodes. A first group with 2 students gets
			// "0", its students get "1" and "2", and the next group gets "3"; a group with no
			// students uses one id only.
			int grandFatherNumber = 0; // grandFather的编号
			int fatherNumber = 0; // child的编号

			// 遍历班级、组
			for (int i = 0; i < receiever.size(); i++) {
				receiverBean = receiever.get(i);
				// 名称
				groupName = receiverBean.showName();
				// 添加到 rootList
				grandFather = new TreeElement(grandFatherNumber + "", groupName,
						null, false, null, 1, false, false);
				// 编号在所有节点中连续递增
				fatherNumber = grandFatherNumber + 1;
				// 遍历班级、组内的组员
				studentBeans = receiverBean.getUserBeanList();
				// The user bean list must be non-null. An empty group gets hasChild false, so it
				// is drawn like a student row and the parent-state pass skips it.
				if (studentBeans.size() == 0) {
					grandFather.setHasChild(false);
				} else {
					grandFather.setHasChild(true);
				}

				for (int j = 0; j < studentBeans.size(); j++, fatherNumber++) {
					studentBean = studentBeans.get(j);
					// Writes the group's class and group ids into each student bean before the
					// comparison below, so the match uses those values.
					studentBean.setClassId(receiverBean.getClassId());
					studentBean.setGroupId(receiverBean.getGroupId());
					studentUserName = studentBean.getUserName();

					child = new TreeElement(fatherNumber + "", studentUserName,
							studentBean, true, grandFather, 2, false, false);
					grandFather.addChildTreeElement(child);
					// students must be non-null, and each entry's class, group and user ids must
					// be non-null, because equals is called on them. A student is pre-checked only
					// when all three ids match, so the same user in two groups is checked only in
					// the group whose ids match.
					for (StudentHomeWorkInfo selectedStudent : students) {
						if (selectedStudent.getClassId().equals(
								studentBean.getClassId())
								&& selectedStudent.getGroupId().equals(
										studentBean.getGroupId())
								&& selectedStudent.getUserId().equals(
										studentBean.getUserId())) {
							child.setChecked(true);
						}
					}
				}
				rootNodes.add(grandFather);
				grandFatherNumber = fatherNumber;
			}
			// 更新选择状态
			updateParentCheckState(rootNodes);
			// The parent check states were derived from their students just above; the view then
			// shows only the root rows.
			refreshVisibleNodes(visibleNodes);
		}
	}
}
