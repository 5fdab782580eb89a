package app.chat.callbacks;

public interface ChatCallback {
}
