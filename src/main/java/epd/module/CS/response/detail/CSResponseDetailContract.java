package epd.module.CS.response.detail;

import epd.module.CS.response.detail.bean.CSResponseDetailBean;

/**
 * Contract of the customer-service question detail: the replies of one question and the
 * player's answer with an optional picture.
 */
public interface CSResponseDetailContract {

    interface View {
        void showLoading();

        void stopLoading();

        void setData(CSResponseDetailBean bean);

        void showUploadLoading();

        void stopUploadLoading();

        void setImageUrl(String url, int index);

        void putImageToView(String uri, int index);

        void clearContentAndPic();
    }

    interface Presenter {
        void start();

        void getQuestionDetail(int id);

        void uploadImage(String imageUri, int index);

        void commitQuestion(int id, String replyRole, String content, String imgUrl);
    }
}
