/*
 * Resolves numeric option ids to descriptions, option lists or entities, using the configuration
 * held by the AccountManager singleton. Most lookups read one table field from getConfInfo(). When
 * that field is null they call readConfInfo() once, read the field again, then scan the list in
 * order and return the first match. A lookup that finds nothing returns "" for strings and null
 * for lists or entities, apart from the cases noted on each method. The class keeps no state of
 * its own: everything comes from the conf info, so results depend on what readConfInfo() last
 * loaded.
 */
package com.jalrarex.assist.base;

import java.util.List;

public class ConfUtils {
    
	/**
	 * Matches on type_id and returns the first matching descript. Example: with an entry whose
	 * type_id is 3, passing 3 returns that entry's descript; with no such entry it returns "".
	 */
	public static String getTDevtypeOptionDescript(int id){
		List<UserConfInfo.TDevtypeOptionEntity> t_devtype_option = AccountManager.getInstance().getConfInfo().t_devtype_option;
		if (t_devtype_option == null) {
			// A single reread. If the table is still null afterwards, the method falls through to
			// the "" return.
			AccountManager.getInstance().readConfInfo();
			t_devtype_option = AccountManager.getInstance().getConfInfo().t_devtype_option;
		}
		if (t_devtype_option != null) {
			for (UserConfInfo.TDevtypeOptionEntity opt : t_devtype_option) {
				if (opt.type_id == id) {
					return opt.descript;
				}
			}
		}
		return "";
	}
	
	/**
	 * Unlike the other getters this does not reread, so it returns whatever the field holds,
	 * including null before the config has been loaded.
	 */
	public static List<UserConfInfo.TDevtypeOptionEntity> getTDevtypeOptionEntity(){
		return AccountManager.getInstance().getConfInfo().t_devtype_option;
	}
	
	/**
	 * Returns the brand list of the first group whose type_id matches, or null if the table is
	 * missing or no group matches.
	 */
	public static List<UserConfInfo.TBrandOptionEntity.DataEntity> getBrandList(int typeId){
		List<UserConfInfo.TBrandOptionEntity> t_brand_option = AccountManager.getInstance().getConfInfo().t_brand_option;
		if (t_brand_option == null) {
			AccountManager.getInstance().readConfInfo();
			t_brand_option = AccountManager.getInstance().getConfInfo().t_brand_option;
		}
		if (t_brand_option != null) {
			for (UserConfInfo.TBrandOptionEntity opt : t_brand_option) {
				if (opt.type_id == typeId) {
					return opt.data;
				}
			}
		}
		return null;
	}
	public static String getBrandDescript(int typeId, int brandId) {
		List<UserConfInfo.TBrandOptionEntity.DataEntity> t_brand_option = getBrandList(typeId);
		// getBrandList already rereads when the whole table is null. This reread therefore also
		// happens when the table exists but has no group for typeId: the config is reloaded and
		// the scan is repeated.
		if (t_brand_option == null) {
			AccountManager.getInstance().readConfInfo();
			t_brand_option = getBrandList(typeId);
		}
		if (t_brand_option != null) {
			for (UserConfInfo.TBrandOptionEntity.DataEntity opt : t_brand_option) {
				if (opt.brand_id == brandId) {
					return opt.descript;
				}
			}
			// Keeps two outcomes apart. A known type with an unmatched brandId gives "其他", while
			// an unknown type or a missing table gives "".
			return "其他";
		}
		return "";
	}
	
	public static List<UserConfInfo.TDevtype1001SubclassOptionEntity.DataEntity> getDevtype1001List(int typeId){
		List<UserConfInfo.TDevtype1001SubclassOptionEntity> t_devtype_1001_subclass_option = AccountManager.getInstance().getConfInfo().t_devtype_1001_subclass_option;
		if (t_devtype_1001_subclass_option == null) {
			AccountManager.getInstance().readConfInfo();
			t_devtype_1001_subclass_option = AccountManager.getInstance().getConfInfo().t_devtype_1001_subclass_option;
		}
		if (t_devtype_1001_subclass_option != null) {
			for (UserConfInfo.TDevtype1001SubclassOptionEntity opt : t_devtype_1001_subclass_option) {
				if (opt.type_id == typeId) {
					return opt.data;
				}
			}
		}
		return null;
	}
	/**
	 * Works in two steps: first it picks the subclass list by type_id, then it finds the entry
	 * whose class_id equals devtypeId.
	 */
	public static String getDevtype1001Descript(int typeId, int devtypeId){
		List<UserConfInfo.TDevtype1001SubclassOptionEntity.DataEntity> t_devtype_1001 = null;
		List<UserConfInfo.TDevtype1001SubclassOptionEntity> t_devtype_1001_subclass_option = AccountManager.getInstance().getConfInfo().t_devtype_1001_subclass_option;
		if (t_devtype_1001_subclass_option == null) {
			AccountManager.getInstance().readConfInfo();
			t_devtype_1001_subclass_option = AccountManager.getInstance().getConfInfo().t_devtype_1001_subclass_option;
		}
		if (t_devtype_1001_subclass_option != null) {
			// There is no break here. If several groups share the same type_id, the data of the
			// last one is used, whereas the fault, install and maintain lookups stop at the first.
			for (UserConfInfo.TDevtype1001SubclassOptionEntity opt : t_devtype_1001_subclass_option) {
				if (opt.type_id == typeId) {
					t_devtype_1001 = opt.data;
				}
			}
			if (t_devtype_1001 == null) {
				return "";
			}
			for (UserConfInfo.TDevtype1001SubclassOptionEntity.DataEntity opt : t_devtype_1001) {
				if (opt.class_id == devtypeId) {
					return opt.descript;
				}
			}
		}
		return "";
	}

	/**
	 * Can still return null if the reread does not fill the table.
	 */
	public static List<UserConfInfo.TIndustryOptionEntity> getIndustryOption(){
		List<UserConfInfo.TIndustryOptionEntity> t_industry_option = AccountManager.getInstance().getConfInfo().t_industry_option;
		if (t_industry_option == null) {
			AccountManager.getInstance().readConfInfo();
			t_industry_option = AccountManager.getInstance().getConfInfo().t_industry_option;
		}
		return t_industry_option;
	}
	
	/**
	 * The argument is compared with opt.id, not with a type_id.
	 */
	public static String getIndustryOptionDescript(int devtypeId){
		List<UserConfInfo.TIndustryOptionEntity> t_industry_option = AccountManager.getInstance().getConfInfo().t_industry_option;
		if (t_industry_option == null) {
			AccountManager.getInstance().readConfInfo();
			t_industry_option = AccountManager.getInstance().getConfInfo().t_industry_option;
		}
		if (t_industry_option != null) {
			for (UserConfInfo.TIndustryOptionEntity opt : t_industry_option) {
				if (opt.id == devtypeId) {
					return opt.descript;
				}
			}
		}
		return "";
	}

	

	/**
	 * Two-level lookup in which type selects the group and id selects the entry. Example: (5, 2)
	 * finds the first group with type_id 2 and returns the descript of its entry with id 5. A
	 * missing group or entry gives "".
	 */
	public static String getConfForFaultOption(int id,int type) {
		List<UserConfInfo.TFaultOptionEntity.DataEntity> t_tfault_opt_data = null;
		List<UserConfInfo.TFaultOptionEntity> t_fault_option = AccountManager
				.getInstance().getConfInfo().t_fault_option;
		if (t_fault_option == null) {
			AccountManager.getInstance().readConfInfo();
			t_fault_option = AccountManager.getInstance().getConfInfo().t_fault_option;
		}
		if (t_fault_option != null) {
			for (UserConfInfo.TFaultOptionEntity opt : t_fault_option) {
				if (opt.type_id == type) {
					t_tfault_opt_data = opt.data;
					break;
				}
			}
			if (t_tfault_opt_data == null) {
				return "";
			}
			for (UserConfInfo.TFaultOptionEntity.DataEntity dat : t_tfault_opt_data) {
				if (id == dat.id) {
					return dat.descript;
				}
			}
		}
		return "";
	}
	
	/**
	 * Same two-level flow as getConfForFaultOption, run over t_install_option.
	 */
	public static String getConfForInstallOption(int id,int type) {
		List<UserConfInfo.TInstallOption.DataEntity> t_tfault_opt_data = null;
		List<UserConfInfo.TInstallOption> t_fault_option = AccountManager
				.getInstance().getConfInfo().t_install_option;
		if (t_fault_option == null) {
			AccountManager.getInstance().readConfInfo();
			t_fault_option = AccountManager.getInstance().getConfInfo().t_install_option;
		}
		if (t_fault_option != null) {
			for (UserConfInfo.TInstallOption opt : t_fault_option) {
				if (opt.type_id == type) {
					t_tfault_opt_data = opt.data;
					break;
				}
			}
			if (t_tfault_opt_data == null) {
				return "";
			}
			for (UserConfInfo.TInstallOption.DataEntity dat : t_tfault_opt_data) {
				if (id == dat.id) {
					return dat.descript;
				}
			}
		}
		return "";
	}
	
	/**
	 * Same two-level flow as getConfForFaultOption, run over t_maintain_option.
	 */
	public static String getConfForMainOption(int id,int type) {
		List<UserConfInfo.TMaintainOptionEntity.DataEntity> t_tfault_opt_data = null;
		List<UserConfInfo.TMaintainOptionEntity> t_fault_option = AccountManager
				.getInstance().getConfInfo().t_maintain_option;
		if (t_fault_option == null) {
			AccountManager.getInstance().readConfInfo();
			t_fault_option = AccountManager.getInstance().getConfInfo().t_maintain_option;
		}
		if (t_fault_option != null) {
			for (UserConfInfo.TMaintainOptionEntity opt : t_fault_option) {
				if (opt.type_id == type) {
					t_tfault_opt_data = opt.data;
					break;
				}
			}
			if (t_tfault_opt_data == null) {
				return "";
			}
			for (UserConfInfo.TMaintainOptionEntity.DataEntity dat : t_tfault_opt_data) {
				if (id == dat.id) {
					return dat.descript;
				}
			}
		}
		return "";
	}

	
	// 评价打分方式
	public static UserConfInfo.TEvaluateOptionEntity getTEvaluateDataEntity(
			int score) {
		// score is passed straight to get on t_evaluate_option. The reread happens when the table
		// is missing or when the entry found for that score is null.
		if (AccountManager.getInstance().getConfInfo().t_evaluate_option == null) {
			AccountManager.getInstance().readConfInfo();
		}
		// The table is checked again after the reread. If it is still null the method returns null
		// instead of calling get.
		if (AccountManager.getInstance().getConfInfo().t_evaluate_option == null) {
			return null;
		}
		UserConfInfo.TEvaluateOptionEntity t_evaluate = AccountManager
				.getInstance().getConfInfo().t_evaluate_option.get(score);
		if (t_evaluate == null) {
			AccountManager.getInstance().readConfInfo();
			t_evaluate = AccountManager.getInstance().getConfInfo().t_evaluate_option.get(score);
		}
		return t_evaluate;
	}
	
	/**
	 * Returns the whole matching entity rather than only its descript, or null when the table or
	 * id is absent.
	 */
	public static UserConfInfo.TEvaluateDescriptOptionEntity findIdEvaluateDataDescript(int id) {
		List<UserConfInfo.TEvaluateDescriptOptionEntity> t_evaluate_descript_option = AccountManager
				.getInstance().getConfInfo().t_evaluate_descript_option;
		if (t_evaluate_descript_option == null) {
			AccountManager.getInstance().readConfInfo();
			t_evaluate_descript_option = AccountManager.getInstance().getConfInfo().t_evaluate_descript_option;
		}
		if (t_evaluate_descript_option != null) {
			for (UserConfInfo.TEvaluateDescriptOptionEntity opt : t_evaluate_descript_option) {
				if (id == opt.id) {
					return opt;
				}
			}
		}
		return null;
	}
	
	/**
	 * No exception guard here. The result is null if the table is still missing after the reread.
	 */
	public static List<UserConfInfo.TQuestionOptionEntity> getTQuestionOptionBeans(){
		List<UserConfInfo.TQuestionOptionEntity> t_question_option;
        	
        	t_question_option = AccountManager.getInstance()
					.getConfInfo().t_question_option;
        	if (t_question_option == null) {
				AccountManager.getInstance().readConfInfo();
				t_question_option = AccountManager.getInstance()
						.getConfInfo().t_question_option;
			}
		return t_question_option;
	}
	
	public static String getQuestionDataDescript(int id){
		List<UserConfInfo.TQuestionOptionEntity> t_question_option;
		// Any exception thrown while fetching or rereading returns null. A table that is still
		// missing returns "" instead, so callers can tell the two cases apart.
		try {
			t_question_option = AccountManager.getInstance()
					.getConfInfo().t_question_option;
			if (t_question_option == null) {
				AccountManager.getInstance().readConfInfo();
				t_question_option = AccountManager.getInstance()
						.getConfInfo().t_question_option;
			}
			if (t_question_option == null) {
				return "";
			}
		} catch (Exception e) {
			return null;
		}
		if (t_question_option != null && t_question_option.size() >= 1) {
			for (UserConfInfo.TQuestionOptionEntity opt : t_question_option) {
				if (id == opt.id) {
					return opt.descript;
				}
			}
		}
		
		return "";
	}
	
	/**
	 * Matches typeID against type_id and returns the first matching entity.
	 */
	public static UserConfInfo.TDeviceParamEntity getTDeviceParamEntity(int typeID){
		List<UserConfInfo.TDeviceParamEntity> t_device_param;
		try {
			t_device_param = AccountManager.getInstance()
					.getConfInfo().t_device_param;
			if (t_device_param == null) {
				AccountManager.getInstance().readConfInfo();
				t_device_param = AccountManager.getInstance().getConfInfo().t_device_param;
			}
			if (t_device_param == null) {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		// The scan runs outside the try, so only the fetch and the reread are guarded by the
		// catch.
		for (UserConfInfo.TDeviceParamEntity opt : t_device_param) {
			if (typeID == opt.type_id) {
				return opt;
			}
		}
		
		return null;
	}
	/**
	 * Matches on id and returns the entity, or null when the table is still missing after the
	 * reread or no entry has that id.
	 */
	public static UserConfInfo.T_SP_Entity getByIdT_SP_EntityDiscipt(int id){
		List<UserConfInfo.T_SP_Entity> entityList=AccountManager.getInstance()
				.getConfInfo().t_sp_option;
		if (entityList == null) {
			AccountManager.getInstance().readConfInfo();
			entityList = AccountManager.getInstance().getConfInfo().t_sp_option;
		}
		if (entityList == null) {
			return null;
		}
		for (UserConfInfo.T_SP_Entity t_SP_Entity : entityList) {
			if (t_SP_Entity.id==id) {
				return t_SP_Entity;
			}
			
		}
		return null;
	}
}
