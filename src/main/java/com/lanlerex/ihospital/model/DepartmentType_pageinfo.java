package com.lanlerex.ihospital.model;

/**
 * The paging part of a department type list. DepartmentTypeParser never fills it and no caller
 * reads it, so it holds nothing yet.
 */
public class DepartmentType_pageinfo {
}
