/*
 * Declares ten operations, each taking an untyped message object; six also take a
 * CompletionHandler of Object so results can be reported back asynchronously, while the other four
 * give the caller no way to receive a result.
 */
package com.ixdato;

public interface YeZiXService {

    void InitIxdaTo(Object msg, CompletionHandler<Object> handler);

    void Login(Object msg, CompletionHandler<Object> handler);

    void Logout(Object msg);

    void Pay(Object msg, CompletionHandler<Object> handler);

    void SaveData(Object msg, CompletionHandler<Object> handler);

    void IsHasMethod(Object msg, CompletionHandler<Object> handler);

    void UserCenter(Object msg);

    void Toast(Object msg);

    void Share(Object msg, CompletionHandler<Object> handler);

    void SwitchAccount(Object msg);
}
