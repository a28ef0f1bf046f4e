package com.selratia.photocollagemaker;

/**
 * Holds the editor's parameters. The editor only creates one; it carries no members.
 */
public class cutepic_Parameter
{
}
