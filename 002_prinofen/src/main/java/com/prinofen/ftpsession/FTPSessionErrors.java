/*
 * The error codes of FTPSession are the keys of the res.FTPStrBundle bundles: 5xx are the FTP
 * server's replies, 6xx the session's own failures. They reach callers in FtpSessionException
 * messages.
 */
package com.prinofen.ftpsession;

public class FTPSessionErrors
{
}
