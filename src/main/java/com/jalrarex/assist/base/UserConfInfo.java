package com.jalrarex.assist.base;

import java.util.List;

/**
 * Data holder for option lists. Every list field starts as null, not empty, because nothing here
 * assigns it.
 */
public class UserConfInfo {

	public String create_time;
	/**
	 * Field names stay snake_case as they stand. Renaming a field changes its name in the data
	 * shape.
	 */
	public List<TComplaintDealOptionEntity> t_complaint_deal_option;
	public List<TBrandOptionEntity> t_brand_option;
	public List<TIndustryOptionEntity> t_industry_option;
	public List<TChgmstReasonOptionEntity> t_chgmst_reason_option;
	public List<TQuestionOptionEntity> t_question_option;
	public List<TCancelReasonOptionEntity> t_cancel_reason_option;
	public List<TDevtypeOptionEntity> t_devtype_option;
	public List<TDevtype1001SubclassOptionEntity> t_devtype_1001_subclass_option;
	public List<TFaultOptionEntity> t_fault_option;
	public List<TEvaluateOptionEntity> t_evaluate_option;
	public List<TEvaluateDescriptOptionEntity> t_evaluate_descript_option;
	public List<TDeviceParamEntity> t_device_param;
	public List<T_SP_Entity> t_sp_option;
	public List<TMaintainOptionEntity> t_maintain_option;
	public List<TInstallOption> t_install_option;

	/**
	 * 安装选项
	 * */
	public class TInstallOption {
		public int type_id;
		public List<DataEntity> data;

		public class DataEntity {
			public int id;
			public String descript;
		}
	}

	/**
	 * type_id 类型id
	 * */
	public static class TMaintainOptionEntity {
		public int type_id;
		public List<DataEntity> data;

		public static class DataEntity {
			public int id;
			public String descript;
			/** 难度系数大区间 */
			public int difficulty_degree_max;
			/** 难度系数小区间 */
			public int difficulty_degree_min;
		}
	}

	/**
	 * id 品牌
	 * */
	public static class T_SP_Entity {
		public int id;
		/**
		 * Spelled "discript" here, unlike the "descript" used elsewhere. Keep the spelling as it
		 * stands.
		 */
		public String discript;
		public String logo;
	}

	/**
	 * type_id 设备类型
	 * */
	public static class TDeviceParamEntity {
		public int type_id;
		public List<ParamEntity> data;

		public static class ParamEntity {
			/** param 参数代码 */
			public String param;
			/** type 参数类型编号 */
			public String type;
			/** name 名 */
			public String name;
			/** style 类型 */
			public String style;
			/** desc 描述 */
			public String desc;
			/** option 列表 */
			public String option;
		}
	}

	/**
	 * 评价问题
	 * */
	public static class TEvaluateDescriptOptionEntity {
		/** 标签 */
		public int label;
		/** 问题ID */
		public int id;
		/** 描述 */
		public String descript;

	}

	/**
	 * 评价选项
	 * */
	public static class TEvaluateOptionEntity {
		/** prompt 描述 */
		public String prompt;
		/** score 分数 */
		public int score;
		/** data 子类 */
		public List<DataEntity> data;

		public static class DataEntity {
			public int id;
		}
	}

	/**
	 * 主故障
	 * */
	public static class TFaultOptionEntity {
		/** type_id 设备代码 */
		public int type_id;
		/** data 子数据 */
		public List<DataEntity> data;

		public static class DataEntity {
			/** id 设备故障 */
			public int id;
			/** descript 设备故障名称 */
			public String descript;
			/**
			 * Same pair of bounds as TMaintainOptionEntity.DataEntity, max above min.
			 */
			public int difficulty_degree_max;
			public int difficulty_degree_min;
		}
	}

	/**
	 * 设备
	 * */
	public static class TDevtype1001SubclassOptionEntity {
		/** type_id 设备代码 */
		public int type_id;
		/** data 子数据 */
		public List<DataEntity> data;

		public static class DataEntity {
			/** class_id 设备分类 */
			public int class_id;
			/** descript 设备类别 */
			public String descript;

		}
	}
	
	/**
	 * 设备
	 * */
	public static class TDevtypeOptionEntity {
		/**  设备代码 */
		public int type_id;
		/**  设备类别 */
		public String descript;
	}
	

	/**
	 * 取消原因
	 * */
	public static class TCancelReasonOptionEntity {

		public int rpt_type;
		public String rpt_descript;
		/** reason_option 取消子项 */
		public List<DataEntity> reason_option;

		public static class DataEntity {
			/** id 取消原因 */
			public int id;
			public String descript;
			/** 选择状态 */
			public boolean isSelect;
		}
	}

	/**
	 * 预约问题
	 * */
	public static class TQuestionOptionEntity {
		public String descript;
		/** id 选项 */
		public int id;
		/** 选择状态 */
		public boolean isChecked;
	}

	/**
	 * 更改预约
	 * */
	public static class TChgmstReasonOptionEntity {

		/** id 更改原因 */
		public int id;
		public String descript;

	}

	/**
	 * 业务
	 * */
	public static class TIndustryOptionEntity {

		/** id 业务 */
		public int id;
		public String descript;

	}

	/**
	 * 品牌
	 * */
	public static class TBrandOptionEntity {

		/** type_id 品牌类型 */
		public int type_id;

		public List<DataEntity> data;

		public static class DataEntity {
			/** brand_id 品牌id 类型 */
			public int brand_id;

			/** coefficient 品牌系数 */
			public int coefficient;

			/** level 品牌等级 */
			public int level;

			/** descript 品牌说明 */
			public String descript;

			/** address 品牌地区 */
			public String address;
		}
	}

	/**
	 * 投诉处理情况
	 * */
	public static class TComplaintDealOptionEntity {

		public int deal_id;

		/** type 1：联系公司，2：预约,3,:服务商，4：处理 */
		public int type;

		public String descript;
	}

}
