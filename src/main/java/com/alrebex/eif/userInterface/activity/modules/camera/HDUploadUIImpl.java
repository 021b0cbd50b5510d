/*
 * Declares four methods an implementer provides that link view ids to picture names and indexes,
 * plus one that takes a deleted name.
 */
package com.alrebex.eif.userInterface.activity.modules.camera;

import java.util.List;

public interface HDUploadUIImpl {

	public void updateUsablePicName(String deleteName);

	public List<Integer> getIdList();

	public String getPictureNameByViewId(int id);

	public int getPictureNameIndex(int id);

}
